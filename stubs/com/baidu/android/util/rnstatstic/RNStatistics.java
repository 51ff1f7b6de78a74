// Stand-in for the maker's Android utility library (com.baidu.android.util).
// Render statistics are kept on the device only: each mark is logged when debug is set.
package com.baidu.android.util.rnstatstic;

import android.util.Log;

public class RNStatistics {
    private static final RNStatistics INSTANCE = new RNStatistics();
    private boolean debug;

    public static RNStatistics getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    private void mark(String what, String channelId) {
        if (debug) {
            Log.d("RNStatistics", what + " " + channelId + " at " + System.currentTimeMillis());
        }
    }

    public void recordRenderStart(String channelId) {
        mark("renderStart", channelId);
    }

    public void recordViewCreated(String channelId) {
        mark("viewCreated", channelId);
    }

    public void markCreateStart(String channelId) {
        mark("createStart", channelId);
    }

    public void markCreateEnd(String channelId) {
        mark("createEnd", channelId);
    }

    public void markInitStart(String channelId) {
        mark("initStart", channelId);
    }

    public void markInitEnd(String channelId) {
        mark("initEnd", channelId);
    }
}
