package com.baidu.searchbox.aps.center.ui.center;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The state of one row of the plugin centre page (the package name is the message's obj).
 */
class UiStateHandler extends Handler {

    private final PluginCenterActivity activity;

    UiStateHandler(PluginCenterActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String id = (String) msg.obj;
        switch (msg.what) {
            case CenterUiManager.MSG_STATE_INSTALLING:
                activity.showInstalling(id);
                break;
            case CenterUiManager.MSG_STATE_PAUSED:
                activity.showPaused(id, msg.arg1, msg.arg2);
                break;
            case CenterUiManager.MSG_STATE_ERROR:
                activity.showNetState(id);
                break;
            default:
                break;
        }
    }
}
