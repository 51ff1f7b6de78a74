// Stand-in for Stetho's log helper: writes to the Android log under Stetho's tag.
package com.facebook.stetho.common;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "stetho";

    public static void d(String message) {
        Log.d(TAG, message);
    }
}
