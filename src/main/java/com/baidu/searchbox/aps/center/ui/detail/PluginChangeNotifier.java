package com.baidu.searchbox.aps.center.ui.detail;

import android.content.Context;
import android.os.Handler;

import com.baidu.searchbox.aps.base.utils.PresetVersions;
import com.baidu.searchbox.aps.center.init.manager.PluginInitManager;

/**
 * Watches a plugin that the detail page waits for: its init runs on a thread, then the page's
 * handler is told the plugin is ready (the package name as the message's obj).
 */
public class PluginChangeNotifier {

    public static final int MSG_PLUGIN_READY = 1;

    private static PluginChangeNotifier instance;
    private Context context;
    private Handler handler;

    private PluginChangeNotifier(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PluginChangeNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new PluginChangeNotifier(context);
        }
        return instance;
    }

    public synchronized void setHandler(Handler handler) {
        this.handler = handler;
    }

    private synchronized void notifyReady(String packageName) {
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_PLUGIN_READY, packageName));
        }
    }

    public void startWatching(final String packageName) {
        PresetVersions.createThread(new Runnable() {
            @Override
            public void run() {
                PluginInitManager.getInstance(context).initPluginByName(packageName);
                notifyReady(packageName);
            }
        }, "watchPlugin").start();
    }
}
