// Stand-in for the plugin host's install state table (com.baidu.searchbox.aps.center.install.manager):
// no plugin is known, so every package answers state 0 (none).
package com.baidu.searchbox.aps.center.install.manager;

import android.content.Context;

public class PluginInstallManager {
    private static final PluginInstallManager INSTANCE = new PluginInstallManager();

    public static PluginInstallManager getInstance(Context context) {
        return INSTANCE;
    }

    public int getInstallState(String packageName) {
        return 0;
    }
}
