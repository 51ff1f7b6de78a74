package com.baidu.magihands.common;

import android.util.Log;

/**
 * 日志工具，只在ModelConfig.isDebug打开时输出
 */
public final class LogUtil {

    public static final String TAG = "MagiHands";

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        if (ModelConfig.isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (ModelConfig.isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }
}
