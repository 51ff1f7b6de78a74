package com.baidu.searchbox.aps.center.ui.detail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.searchbox.aps.center.ui.PluginProgressNotifier;

/**
 * Download progress of the plugin the detail page shows: the page refreshes its plugin view.
 */
class UIChangeListener extends Handler {

    private final PluginDetailActivity activity;

    UIChangeListener(PluginDetailActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == PluginProgressNotifier.MSG_PROGRESS) {
            activity.refreshPlugin();
        }
    }
}
