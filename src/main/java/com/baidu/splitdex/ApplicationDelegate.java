/*
 * Base for objects that wrap an Application: each get method receives the value the application
 * would use and returns the one to use instead, and each on method is an empty lifecycle callback
 * for subclasses to override.
 */
package com.baidu.splitdex;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Hook points around an {@link Application}; by default every getter hands back the value it was given.
 */
public abstract class ApplicationDelegate {

    /**
     * The wrapped application, set once in the constructor and returned by getApplication.
     */
    public Application application;

    public ApplicationDelegate(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public Context getBaseContext(Context base) {
        return base;
    }

    public AssetManager getAssets(AssetManager assetManager) {
        return assetManager;
    }

    public Resources getResources(Resources resources) {
        return resources;
    }

    public ClassLoader getClassLoader(ClassLoader classLoader) {
        return classLoader;
    }

    /**
     * name identifies the requested service; returning systemService unchanged keeps the default
     * lookup result.
     */
    public Object getSystemService(String name, Object systemService) {
        return systemService;
    }

    public void onBaseContextAttached(Context base) {}

    public void onCreate() {}

    public void onConfigurationChanged(Configuration newConfig) {}

    public void onLowMemory() {}

    public void onTrimMemory(int level) {}

    public void onTerminate() {}
}
