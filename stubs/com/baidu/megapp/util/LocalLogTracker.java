// Stand-in for the maker's plugin framework local log (com.baidu.megapp.util): writes to logcat only.
package com.baidu.megapp.util;

import android.util.Log;

public class LocalLogTracker {
    public static void log(String tag, String msg) {
        Log.w(tag, msg);
    }
}
