package com.baidu.searchbox.aps.center.ui.center;

import android.view.View;

import com.baidu.searchbox.aps.center.callback.UICallback;

/**
 * The open button of an installed plugin runs the command the UI callback built for it.
 */
class PluginOpenListener implements View.OnClickListener {

    private final PluginCenterActivity activity;
    private final UICallback.CommonCmd.OnClickListener listener;

    PluginOpenListener(PluginCenterActivity activity, UICallback.CommonCmd.OnClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick();
    }
}
