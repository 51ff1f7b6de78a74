package com.baidu.searchbox.aps.center.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands the download progress of a plugin to the open page (the plugin centre or the detail page):
 * one message each time a package's percent changes, with the bytes in arg1 of arg2 and the
 * package name as obj.
 */
public class PluginProgressNotifier {

    public static final int MSG_PROGRESS = 1;

    private static PluginProgressNotifier instance;
    private Handler handler;
    private Map<String, Integer> lastPercents = new HashMap<String, Integer>();

    private PluginProgressNotifier() {
    }

    public static synchronized PluginProgressNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new PluginProgressNotifier();
        }
        return instance;
    }

    /**
     * A page starts with no progress seen, so its first report always reaches it.
     */
    public synchronized void init() {
        lastPercents.clear();
    }

    public synchronized void setHandler(Handler handler) {
        this.handler = handler;
    }

    public synchronized void notifyProgress(String packageName, int currentBytes, int totalBytes) {
        if (handler == null || totalBytes == 0) {
            return;
        }
        int percent = (int) ((double) currentBytes / totalBytes * 100.0);
        Integer last = lastPercents.get(packageName);
        if (last != null && last == percent) {
            return;
        }
        lastPercents.put(packageName, percent);
        handler.sendMessage(handler.obtainMessage(MSG_PROGRESS, currentBytes, totalBytes, packageName));
    }
}
