/*
 * Thin wrapper over android.util.Log for the video player. Each public method picks a level and,
 * optionally, a throwable, and the private log method routes them to the matching Log call. Output
 * is silenced unless the static sDebug flag is set, except for e(String) and the stack-trace print
 * in logStackTrace. sDebug starts from AppConfig.isDebug() and can be reassigned at runtime.
 */
package com.baidu.searchbox.video.videoplayer.utils;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.config.AppConfig;

public final class BdVideoLog {

    private static final String TAG = "videoplayer";
    /**
     * Public and mutable, so flipping it affects every later call process-wide.
     */
    public static boolean sDebug = AppConfig.isDebug();

    private static enum LogLevel {
        DEBUG, ERROR, INFO, VERBOSE, WARN
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            log(LogLevel.DEBUG, tag, msg, 2, true, null);
        }
    }

    public static void d(String msg) {
        if (sDebug) {
            log(LogLevel.DEBUG, TAG, msg, 2, true, null);
        }
    }

    public static void e(String tag, String msg) {
        if (sDebug) {
            log(LogLevel.ERROR, tag, msg, 2, true, null);
        }
    }

    /**
     * Unlike the tag-taking variant, this writes to the error log even when sDebug is false, using
     * the shared videoplayer tag.
     */
    public static void e(String msg) {
        log(LogLevel.ERROR, TAG, msg, 2, true, null);
    }

    public static void logStackTrace(String tag) {
        if (!TextUtils.isEmpty(tag)) {
            // The argument is logged as the message under the videoplayer tag, not used as a log
            // tag; an empty or null value skips that line.
            e(tag);
        }
        // A fresh Exception captures the caller's stack and prints it to standard error, whatever
        // sDebug is.
        new Exception().printStackTrace();
    }

    public static void w(String tag, String msg) {
        if (sDebug) {
            log(LogLevel.WARN, tag, msg, 2, true, null);
        }
    }

    public static void warnWithThrowable(String msg, Throwable tr) {
        if (sDebug) {
            log(LogLevel.WARN, TAG, msg, 2, true, tr);
        }
    }

    private static void log(LogLevel level, String tag, String msg, int tno, boolean detectCalls, Throwable tr) {
        // Each level has a Log overload with and without a throwable, and tr decides which one is
        // called.
        switch (level) {
            case DEBUG:
                if (tr == null) {
                    Log.d(tag, msg);
                } else {
                    Log.d(tag, msg, tr);
                }
                break;

            case ERROR:
                if (tr == null) {
                    Log.e(tag, msg);
                } else {
                    Log.e(tag, msg, tr);
                }
                break;

            case INFO:
                if (tr == null) {
                    Log.i(tag, msg);
                } else {
                    Log.i(tag, msg, tr);
                }
                break;

            case VERBOSE:
                if (tr == null) {
                    Log.v(tag, msg);
                } else {
                    Log.v(tag, msg, tr);
                }
                break;

            case WARN:
                if (tr == null) {
                    Log.w(tag, msg);
                } else {
                    Log.w(tag, msg, tr);
                }
                break;

        }
    }

}
