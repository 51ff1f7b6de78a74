// Stand-in for the maker's app context holder (com.baidu.searchbox.common.runtime): the running
// application, from AppRuntime.
package com.baidu.searchbox.common.runtime;

import android.content.Context;

public class AppContextHolder {
    public static Context getAppContext() {
        return AppRuntime.getAppContext();
    }
}
