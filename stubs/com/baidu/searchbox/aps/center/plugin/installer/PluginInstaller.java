// Stand-in for the plugin host's installer (com.baidu.searchbox.aps.center.plugin.installer): no
// plugin package can be had, so nothing is installed.
package com.baidu.searchbox.aps.center.plugin.installer;

import android.content.Context;

import com.baidu.searchbox.aps.base.PluginInfo;

public class PluginInstaller {
    private static final PluginInstaller INSTANCE = new PluginInstaller();

    public static PluginInstaller getInstance(Context context) {
        return INSTANCE;
    }

    public void install(boolean silent, PluginInfo app) {
    }
}
