// Stand-in for the maker's plugin framework (com.baidu.megapp): no plugin is ever installed or
// loaded here, so every plugin check answers no and the host's own class loader and context serve.
package com.baidu.megapp;

import android.content.Context;
import android.content.Intent;

import com.baidu.searchbox.common.runtime.AppRuntime;

public class PluginManager {
    private final String mPackageName;

    private PluginManager(String packageName) {
        mPackageName = packageName;
    }

    public static PluginManager getInstance(String packageName) {
        return new PluginManager(packageName);
    }

    public static boolean isPluginReady(String packageName) {
        return false;
    }

    public static boolean isPluginLoaded(String packageName) {
        return false;
    }

    public ClassLoader getPluginClassLoader() {
        return PluginManager.class.getClassLoader();
    }

    public Context getPluginContext() {
        return AppRuntime.getAppContext();
    }

    /** Marks a service intent as one for this plugin. */
    public void prepareServiceIntent(Intent intent) {
        if (intent != null && mPackageName != null) {
            intent.putExtra("megapp_extra_target_pacakgename", mPackageName);
        }
    }

    /** Marks an activity intent as one for this plugin. */
    public void prepareActivityIntent(Intent intent) {
        prepareServiceIntent(intent);
    }
}
