package com.baidu.searchbox.aps.center.ui.detail;

import android.content.Context;

import com.baidu.searchbox.aps.base.PluginInfo;
import com.baidu.searchbox.aps.base.store.PluginInfoStore;

/**
 * What the detail page asks of the plugin store about one package.
 */
class PluginDetailUtils {

    private static PluginInfoStore.PluginGroup getGroup(Context context, String packageName) {
        return PluginInfoStore.getPluginGroups(context).get(packageName);
    }

    /**
     * An installed record that is enabled and not removed.
     */
    static boolean isPluginInstalled(Context context, String packageName) {
        PluginInfoStore.PluginGroup g = getGroup(context, packageName);
        return g != null && g.installed != null && g.installed.enable && !g.installed.removed;
    }

    /**
     * A known plugin none of whose records is enabled.
     */
    static boolean isPluginBlocked(Context context, String packageName) {
        PluginInfoStore.PluginGroup g = getGroup(context, packageName);
        if (g == null) {
            return false;
        }
        PluginInfo[] infos = {g.installed, g.downloaded, g.remote};
        for (PluginInfo info : infos) {
            if (info != null && info.enable) {
                return false;
            }
        }
        return true;
    }

    /**
     * Null unless the plugin is installed.
     */
    static PluginController getPluginController(Context context, String packageName) {
        if (!isPluginInstalled(context, packageName)) {
            return null;
        }
        return new PluginController(context, packageName);
    }
}
