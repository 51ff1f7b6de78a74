// Stand-in for the maker's network stack context holder (com.baidu.turbonet.base): the running
// application.
package com.baidu.turbonet.base;

import android.content.Context;

public class ContextUtils {
    public static Context getApplicationContext() {
        return com.baidu.searchbox.common.runtime.AppRuntime.getAppContext();
    }
}
