package com.baidu.searchbox.aps.center.ui.center;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * List changes for the plugin centre page: reload the list, or the icon of a row.
 */
class UiHandler extends Handler {

    private final PluginCenterActivity activity;

    UiHandler(PluginCenterActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case CenterUiManager.MSG_REFRESH_LIST:
                activity.refreshPluginList();
                break;
            case CenterUiManager.MSG_REFRESH_ICON:
                activity.refreshItemIcon((String) msg.obj);
                break;
            default:
                break;
        }
    }
}
