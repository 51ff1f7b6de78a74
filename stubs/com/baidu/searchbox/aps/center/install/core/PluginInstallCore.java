// Stand-in for the plugin host's download and install core (com.baidu.searchbox.aps.center.install.core):
// nothing is downloading, so no package has download info.
package com.baidu.searchbox.aps.center.install.core;

import android.content.Context;

import com.baidu.searchbox.aps.center.install.api.PluginInstallManager.PluginInfo;

public class PluginInstallCore {
    private static final PluginInstallCore INSTANCE = new PluginInstallCore();

    public static PluginInstallCore getInstance(Context context) {
        return INSTANCE;
    }

    public PluginInfo getPluginInfo(String packageName) {
        return null;
    }
}
