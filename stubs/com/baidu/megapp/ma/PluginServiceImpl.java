// Stand-in for the maker's plugin framework (com.baidu.megapp.ma): the base of a plugin's service,
// run by a host service; each perform call runs the matching lifecycle hook.
package com.baidu.megapp.ma;

import android.app.Service;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import com.baidu.megapp.host.ProxyHost4;

public class PluginServiceImpl extends ContextWrapper {
    private ProxyHost4 mProxy;
    private String mPluginPackageName;

    public PluginServiceImpl() {
        super(null);
    }

    public void setProxy(ProxyHost4 proxy) {
        mProxy = proxy;
        attachBaseContext(proxy.getService());
    }

    public void setPluginPackageName(String packageName) {
        mPluginPackageName = packageName;
    }

    public String getPluginPackageName() {
        return mPluginPackageName;
    }

    public void onCreate() {
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public boolean onUnbind(Intent intent) {
        return false;
    }

    public void onStart(Intent intent, int startId) {
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        return Service.START_STICKY;
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onLowMemory() {
    }

    public void onDestroy() {
    }

    public void performCreate() {
        onCreate();
    }

    public IBinder performBind(Intent intent) {
        return onBind(intent);
    }

    public boolean performUnbind(Intent intent) {
        return onUnbind(intent);
    }

    public void performStart(Intent intent, int startId) {
        onStart(intent, startId);
    }

    public int performStartCommand(Intent intent, int flags, int startId) {
        return onStartCommand(intent, flags, startId);
    }

    public void performConfigurationChanged(Configuration newConfig) {
        onConfigurationChanged(newConfig);
    }

    public void performLowMemory() {
        onLowMemory();
    }

    public void performDestroy() {
        onDestroy();
    }
}
