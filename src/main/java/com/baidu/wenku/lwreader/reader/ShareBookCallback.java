/*
 * Tracks the share popup opened by MenuActionListener.onSearchClick. onReset hides the
 * controller's mask only while the sharing flag is set; onVisibilityChanged hides it whenever the
 * popup was showing before, then copies the new visibility into the flag.
 */
package com.baidu.wenku.lwreader.reader;

import com.baidu.wenku.shareservicecomponent.listener.ShareActions;

public class ShareBookCallback extends ShareActions {
    public final MenuActionListener listener;

    public ShareBookCallback(MenuActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReset() {
        if (MenuActionListener.isSharing(listener)) {
            LwPageController.setMaskShown(listener.controller, false);
        }
    }

    @Override
    public void onVisibilityChanged(boolean show, boolean oldShow) {
        if (oldShow) {
            LwPageController.setMaskShown(listener.controller, false);
        }
        MenuActionListener.setSharing(listener, show);
    }
}
