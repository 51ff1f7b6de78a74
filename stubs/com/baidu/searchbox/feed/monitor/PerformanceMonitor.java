// Stand-in for the feed framework's template performance monitor (com.baidu.searchbox.feed.monitor):
// a template's draw, measure and layout times go to the log in debug builds.
package com.baidu.searchbox.feed.monitor;

import android.os.SystemClock;
import android.util.Log;

import com.baidu.searchbox.feed.FeedAppContext;

public class PerformanceMonitor {
    private static final PerformanceMonitor INSTANCE = new PerformanceMonitor();

    public static PerformanceMonitor getInstance() {
        return INSTANCE;
    }

    public static long getTime() {
        return SystemClock.elapsedRealtimeNanos();
    }

    public static long elapsed(long start, long end) {
        return (end - start) / 1000;
    }

    public void record(String template, String phase, long micros, String tag) {
        if (FeedAppContext.DEBUG) {
            Log.d("PerformanceMonitor", template + " " + phase + " " + micros + "us " + tag);
        }
    }
}
