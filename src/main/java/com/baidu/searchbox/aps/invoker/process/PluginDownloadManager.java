package com.baidu.searchbox.aps.invoker.process;

import android.content.Context;

/**
 * The plugin process's download manager: initialized once, started once, telling its callback
 * when either is done.
 */
class PluginDownloadManager {

    interface Callback {
        void onDone();
    }

    private static PluginDownloadManager instance;
    private boolean initialized;
    private boolean started;

    private PluginDownloadManager() {
    }

    static synchronized PluginDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new PluginDownloadManager();
        }
        return instance;
    }

    synchronized boolean isInitialized() {
        return initialized;
    }

    synchronized boolean isStarted() {
        return started;
    }

    void initialize(Callback callback) {
        synchronized (this) {
            initialized = true;
        }
        if (callback != null) {
            callback.onDone();
        }
    }

    void start(Callback callback) {
        synchronized (this) {
            started = true;
        }
        if (callback != null) {
            callback.onDone();
        }
    }
}
