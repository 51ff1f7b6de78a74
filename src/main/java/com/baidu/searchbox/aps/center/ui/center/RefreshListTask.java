package com.baidu.searchbox.aps.center.ui.center;

import com.baidu.searchbox.aps.base.store.PluginInfoStore.PluginGroup;
import com.baidu.searchbox.aps.base.utils.PresetVersions;
import com.baidu.searchbox.aps.center.callback.UICallback.ListItem;

import java.util.List;
import java.util.Map;

/**
 * Reads the installed and the available plugins and the callback's items off the main thread,
 * then binds and shows them on it.
 */
class RefreshListTask implements Runnable {

    private final PluginCenterActivity activity;

    RefreshListTask(PluginCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        final Map<String, PluginGroup> installList = activity.getInstalledPlugins();
        final Map<String, PluginGroup> availList = activity.getAvailablePlugins();
        final List<ListItem> callbackInstallList = activity.getCallbackItems();
        final List<ListItem> callbackAvailList = activity.getCallbackExtraItems();
        PresetVersions.runOnUi(new Runnable() {
            @Override
            public void run() {
                activity.bindPluginMap(installList, true);
                activity.bindPluginMap(availList, false);
                activity.bindListItems(callbackInstallList, true);
                activity.bindListItems(callbackAvailList, false);
                activity.renderPluginList(installList, availList, callbackInstallList, callbackAvailList);
            }
        });
    }
}
