package com.baidu.wenku.uniformbusinesscomponent;

import android.app.Application;

public interface AppInitializer {
    /**
     * Receives the Application itself rather than an Activity context.
     */
    void attachApp(Application application);
    String getChannel();
    boolean isDebugMode();
    void initSdk();
}
