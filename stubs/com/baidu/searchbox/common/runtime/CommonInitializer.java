// Stand-in for the maker's common runtime set-up (com.baidu.searchbox.common.runtime): records the
// application for AppRuntime.
package com.baidu.searchbox.common.runtime;

import android.app.Application;

public class CommonInitializer {
    public static void init(Application application) {
        AppRuntime.init(application);
    }
}
