// Stand-in for the plugin host's API (com.baidu.searchbox.plugin.api): the full (not lite) host,
// with no plugin manager.
package com.baidu.searchbox.plugin.api;

import com.baidu.searchbox.aps.base.core.ApsPluginManager;

public class PluginApi {

    public static boolean isLiteMode() {
        return false;
    }

    public static ApsPluginManager getApsPluginManager() {
        return null;
    }
}
