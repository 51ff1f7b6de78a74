// Stand-in for the maker's app runtime holder (com.baidu.searchbox.common.runtime): the running
// Application, taken from the platform when nobody has set it.
package com.baidu.searchbox.common.runtime;

import android.app.Application;
import android.content.Context;

public class AppRuntime {
    private static Application sApp;

    public static void init(Application app) {
        sApp = app;
    }

    public static Context getAppContext() {
        if (sApp == null) {
            try {
                sApp = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                return null;
            }
        }
        return sApp;
    }
}
