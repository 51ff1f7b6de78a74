package com.baidu.splitdex;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Application shell: creates the {@link ApplicationDelegate} named in the constructor when the base
 * context is attached, and hands it every lifecycle call and the lookups it may hook.
 */
public abstract class TinkerApplication extends Application {
    private final String delegateClassName;
    private ApplicationDelegate delegate;

    protected TinkerApplication(String delegateClassName) {
        this.delegateClassName = delegateClassName;
    }

    private ApplicationDelegate createDelegate() {
        try {
            // The delegate is named only by a string, so a missing or renamed class fails here.
            Class<?> delegateClass = Class.forName(delegateClassName, false, getClassLoader());
            return (ApplicationDelegate) delegateClass.getConstructor(Application.class).newInstance(this);
        } catch (Exception e) {
            throw new RuntimeException("createDelegate failed: " + delegateClassName, e);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        delegate = createDelegate();
        delegate.onBaseContextAttached(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        delegate.onCreate();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        delegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        delegate.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        delegate.onTrimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        delegate.onTerminate();
    }

    // The lookups below can run before the delegate exists, so they fall back to the own value.

    @Override
    public Context getBaseContext() {
        Context base = super.getBaseContext();
        return delegate != null ? delegate.getBaseContext(base) : base;
    }

    @Override
    public AssetManager getAssets() {
        AssetManager assets = super.getAssets();
        return delegate != null ? delegate.getAssets(assets) : assets;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        return delegate != null ? delegate.getResources(resources) : resources;
    }

    @Override
    public ClassLoader getClassLoader() {
        ClassLoader classLoader = super.getClassLoader();
        return delegate != null ? delegate.getClassLoader(classLoader) : classLoader;
    }

    @Override
    public Object getSystemService(String name) {
        Object service = super.getSystemService(name);
        return delegate != null ? delegate.getSystemService(name, service) : service;
    }
}
