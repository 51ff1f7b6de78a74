package com.baidu.searchbox.aps.center.ui.center;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.baidu.searchbox.aps.center.ui.PluginProgressNotifier;

/**
 * Download progress of a row of the plugin centre page (bytes in arg1 of arg2).
 */
class ProgressHandler extends Handler {

    private final PluginCenterActivity activity;

    ProgressHandler(PluginCenterActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == PluginProgressNotifier.MSG_PROGRESS) {
            activity.showDownloading((String) msg.obj, msg.arg1, msg.arg2);
        }
    }
}
