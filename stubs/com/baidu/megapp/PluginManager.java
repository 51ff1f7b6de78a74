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

    public static boolean isInstalled(String packageName) {
        return false;
    }

    public static boolean loadPlugin(String packageName, ClassLoader parent) {
        return false;
    }

    public static PluginManager getPlugin(String packageName) {
        return getInstance(packageName);
    }

    public ClassLoader getClassLoader() {
        return getPluginClassLoader();
    }

    public int getActivityTheme(String activityName) {
        return 0;
    }

    /** A missing plugin is only logged: there is no plugin to fetch. */
    public static void handleMissingPlugin(String packageName) {
        android.util.Log.w("PluginManager", "plugin missing: " + packageName);
    }

    public static class PluginIntentHelper {
        /** The intent's extras read with the plugin's class loader, when there is one. */
        public static Intent applyClassLoader(Intent intent, ClassLoader classLoader) {
            if (intent != null && classLoader != null) {
                intent.setExtrasClassLoader(classLoader);
            }
            return intent;
        }
    }
}
