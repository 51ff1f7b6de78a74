package com.baidu.searchbox.aps.center.init.manager;

import com.baidu.searchbox.aps.base.PluginInfo;
import com.baidu.megapp.check.ComponentChecker;

/**
 * Marks a preset plugin as inited once the framework has loaded its apk from the assets.
 */
class LocalApkInitCallback implements ComponentChecker.LocalApkCallback {

    private final PluginInitManager manager;
    private final PluginInfo app;

    LocalApkInitCallback(PluginInitManager manager, PluginInfo app) {
        this.manager = manager;
        this.app = app;
    }

    @Override
    public void onLocalApkLoaded(String packageName, boolean success) {
        manager.onPluginInited(app.getPackageName());
    }
}
