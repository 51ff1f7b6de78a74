// Stand-in for the maker's multi-process runtime (com.baidu.pyramid.runtime.multiprocess): the
// process name from the platform; the main process is the one named after the package.
package com.baidu.pyramid.runtime.multiprocess;

import android.app.Application;
import android.content.Context;

public class ProcessUtils {
    private static Context sContext;

    static void setContext(Context context) {
        sContext = context;
    }

    public static String getProcessName() {
        return Application.getProcessName();
    }

    public static boolean isMainProcess() {
        String name = getProcessName();
        Context context = sContext != null ? sContext
                : com.baidu.searchbox.common.runtime.AppRuntime.getAppContext();
        if (name == null || context == null) {
            return true;
        }
        return name.equals(context.getPackageName());
    }
}
