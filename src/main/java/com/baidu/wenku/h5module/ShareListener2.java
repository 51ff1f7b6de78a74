/*
 * ShareActions wrapper that shareBook passes to the share popup; it restores the full background
 * alpha that shareBook dimmed and forwards dismiss to the caller's listener.
 */
package com.baidu.wenku.h5module;

import android.app.Activity;

import com.baidu.wenku.shareservicecomponent.listener.ShareActions;

class ShareListener2 extends ShareActions {
    private final H5PayController controller;
    private final Activity activity;
    private final ShareActions shareListener;

    ShareListener2(H5PayController controller, Activity activity, ShareActions shareListener) {
        this.controller = controller;
        this.activity = activity;
        this.shareListener = shareListener;
    }

    @Override
    public void onReset() {
        H5PayController.toggleBackgroundDim(controller, activity, false);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, boolean isPlaybackState) {
        H5PayController.toggleBackgroundDim(controller, activity, false);
    }

    @Override
    public void onDismiss() {
        // The wrapped listener may be null; dismiss only forwards and leaves the dim level
        // unchanged.
        if (shareListener != null) {
            shareListener.onDismiss();
        }
    }
}
