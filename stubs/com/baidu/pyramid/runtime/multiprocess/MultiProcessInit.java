// Stand-in for the maker's multi-process runtime (com.baidu.pyramid.runtime.multiprocess): keeps
// the application for the process checks.
package com.baidu.pyramid.runtime.multiprocess;

import android.app.Application;

public class MultiProcessInit {
    public static void init(Application application) {
        ProcessUtils.setContext(application);
    }
}
