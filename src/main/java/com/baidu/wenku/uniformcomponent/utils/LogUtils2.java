package com.baidu.wenku.uniformcomponent.utils;

import android.util.Log;

/**
 * 日志工具: 一个参数的方法用默认 TAG, 两个参数的方法第一个参数是 TAG.
 */
public class LogUtils2 {
    public static final String TAG = "wenku";

    private LogUtils2() {
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /** Same as d(tag, msg). */
    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
