// Stand-in for the maker's app context holder (com.baidu.searchbox.common.app): the running
// application, from AppRuntime.
package com.baidu.searchbox.common.app;

import android.content.Context;

import com.baidu.searchbox.common.runtime.AppRuntime;

public class CommonAppContext {
    public static Context getAppContext() {
        return AppRuntime.getAppContext();
    }
}
