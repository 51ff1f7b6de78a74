// Stand-in for the plugin host's install entry (com.baidu.searchbox.aps.center.install.api): no
// plugin package can be had, so an install ends at once as failed, and nothing is ever cancelled
// or reported to the state listeners.
package com.baidu.searchbox.aps.center.install.api;

import android.content.Context;

public class PluginInstallManager {
    public static final int RESULT_FAILED = -1;

    private static final PluginInstallManager INSTANCE = new PluginInstallManager();

    public static class PluginInfo {
        public int currentBytes;
        public int totalBytes;
    }

    public static PluginInstallManager getInstance(Context context) {
        return INSTANCE;
    }

    public void registerStateListener(String packageName, PluginStateChangeListener listener) {
    }

    public void unregisterStateListener(String packageName, PluginStateChangeListener listener) {
    }

    public void install(String packageName, PluginInstallListener listener) {
        if (listener != null) {
            listener.onInstallResult(packageName, RESULT_FAILED, "no plugin package");
        }
    }

    public void cancel(String packageName) {
    }
}
