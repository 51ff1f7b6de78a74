package com.baidu.wenku.uniformbusinesscomponent;

import android.app.Application;

/**
 * The office plugin, implemented by OfficePoiPluginEntry: attachApp starts its preload, getChannel
 * gives the plugin file's path, isDebugMode tells whether that file is valid, and initSdk
 * downloads it again.
 */
public interface AppInitializer {
    /**
     * Receives the Application itself rather than an Activity context.
     */
    void attachApp(Application application);
    String getChannel();
    boolean isDebugMode();
    void initSdk();
}
