// Stands in for the feed framework's log helper (com.baidu.searchbox.feed.util.FeedLog): lines go to
// the Android log in debug builds.
package com.baidu.searchbox.feed.util;

import android.util.Log;

import com.baidu.searchbox.feed.FeedAppContext;

public final class FeedLog {
    private FeedLog() {
    }

    public static void d(String tag, String msg) {
        if (FeedAppContext.GLOBAL_DEBUG) {
            Log.d(tag, msg);
        }
    }
}
