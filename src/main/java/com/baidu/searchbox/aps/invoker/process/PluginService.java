/*
 * A bound service that returns a PluginServiceBinder from onBind and prepares plugin support in
 * onCreate. In lite mode it only starts the download manager, when the process config is enabled
 * and the manager has not started yet, and then returns. Otherwise it initializes the download
 * manager if needed, tells the ApsPluginManager that the service was created, and registers a
 * MegaAppListener for the whole process. onStartCommand returns START_NOT_STICKY, so the system
 * does not recreate the service after killing it.
 */
package com.baidu.searchbox.aps.invoker.process;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.baidu.megapp.ma.ActivityTarget;
import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.plugin.api.PluginApi;

public class PluginService extends Service {
    private final IPluginService.Stub binder = new PluginServiceBinder(this);

    /**
     * This field is static, so one listener is shared by every instance of the service in the
     * process.
     */
    private static ActivityTarget.MegaAppListener pluginHelper;
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate () {
        super.onCreate();
        if (DebugUtils.isDebug()) {
            Log.d("PluginService", "onCreate: curProcessName=" + ProcessUtils.getCurrentProcessName(this));
        }
        if (PluginApi.isLiteMode()) {
            if (PluginProcessConfig.isEnabled() && !PluginDownloadManager.getInstance(PluginService.this).isStarted()) {
                PluginDownloadManager.getInstance(PluginService.this).start(null);
            }
            // In lite mode this return also skips the plugin-manager notification and the listener
            // registration below.
            return;
        }
        PluginDownloadManager downloader = PluginDownloadManager.getInstance(PluginService.this);
        if (!downloader.isInitialized()) {
            downloader.initialize((PluginDownloadManager.Callback) null);
        }
        com.baidu.searchbox.aps.base.core.ApsPluginManager pluginInstance = PluginApi.getApsPluginManager();
        if(pluginInstance != null) {
            pluginInstance.onServiceCreated();
        }
        // megapp 插件支持
        synchronized (ActivityTarget.MegaAppListener.class) {
            if (pluginHelper == null) {
                pluginHelper = new MegaAppListenerImpl(this);
                ActivityTarget.setMegaAppListener(pluginHelper);
            }
        }
    }

}
