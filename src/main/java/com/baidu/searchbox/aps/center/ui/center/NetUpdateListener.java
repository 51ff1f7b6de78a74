package com.baidu.searchbox.aps.center.ui.center;

import com.baidu.searchbox.aps.center.net.manager.PluginNetManager;

/**
 * The plugin centre page's listener on the plugin list updates from the net.
 */
class NetUpdateListener implements PluginNetManager.UpdateListener {

    private final PluginCenterActivity activity;

    NetUpdateListener(PluginCenterActivity activity) {
        this.activity = activity;
    }
}
