package com.baidu.searchbox.aps.center.ui.detail;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

/**
 * Tells the detail page that the plugin it waits for is ready.
 */
class PluginChangeListener extends Handler {

    private final PluginDetailActivity activity;

    PluginChangeListener(PluginDetailActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == PluginChangeNotifier.MSG_PLUGIN_READY
                && TextUtils.equals((String) msg.obj, activity.packageName)) {
            activity.onPluginReady();
        }
    }
}
