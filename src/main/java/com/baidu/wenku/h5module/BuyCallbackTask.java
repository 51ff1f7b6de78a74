/*
 * Adapts share-menu callbacks so that both a reset and any visibility change hide the share menu,
 * via the handler's static showShareMenu with false.
 */
package com.baidu.wenku.h5module;

import android.app.Activity;

import com.baidu.wenku.shareservicecomponent.listener.ShareActions;

public class BuyCallbackTask extends ShareActions {
    public final H5BridgeEventHandler handler;
    public final Activity activity;

    public BuyCallbackTask(H5BridgeEventHandler h5BridgeEventHandler, Activity activity) {
        this.handler = h5BridgeEventHandler;
        this.activity = activity;
    }

    @Override
    public void onReset() {
        H5BridgeEventHandler.showShareMenu(this.handler, this.activity, false);
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean animate) {
        // The visible and animate arguments are not read, so the menu is hidden whatever they
        // hold.
        H5BridgeEventHandler.showShareMenu(this.handler, this.activity, false);
    }
}
