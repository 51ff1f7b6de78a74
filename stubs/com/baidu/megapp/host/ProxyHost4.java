// Stand-in for the maker's plugin host (com.baidu.megapp.host): what a host service offers the
// plugin service it runs.
package com.baidu.megapp.host;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

public interface ProxyHost4 {
    Service getService();

    boolean proxyBindService(Intent intent, ServiceConnection conn, int flags);

    void proxyFinalize() throws Throwable;

    PackageManager proxyGetPackageManager();

    SharedPreferences proxyGetSharedPreferences(String name, int mode);

    void proxyOnConfigurationChanged(Configuration newConfig);

    void proxyOnDestroy();

    void proxyOnLowMemory();

    void proxyOnStart(Intent intent, int startId);

    int proxyOnStartCommand(Intent intent, int flags, int startId);

    boolean proxyOnUnbind(Intent intent);

    void proxyStartActivity(Intent intent);

    ComponentName proxyStartService(Intent service);

    boolean proxyStopService(Intent intent);
}
