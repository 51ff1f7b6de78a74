/*
 * Keeps the reader menu listener's in-progress flag equal to the share view's visibility. A child
 * click hides the controller's mask, and a reset hides it only while the flag is set.
 */
package com.baidu.wenku.bdreader.readcontrol.menu.action;

import com.baidu.wenku.shareservicecomponent.listener.ShareActions;

public class ShareStatusAltListener extends ShareActions {

    private final ReaderMenuListener readerMenuListener;

    public ShareStatusAltListener(final ReaderMenuListener readerMenuListener) {
        this.readerMenuListener = readerMenuListener;
    }

    @Override
    public void onReset() {
        if (ReaderMenuListener.isInProgress(readerMenuListener)) {
            readerMenuListener.controller.setMaskVisible(false);

        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisibility, boolean hasChildClicked) {
        if (hasChildClicked) {
            readerMenuListener.controller.setMaskVisible(false);
        }

        // The flag is updated after the mask check, so a later onReset sees the visibility from
        // this call.
        ReaderMenuListener.setInProgress(readerMenuListener, isVisibility);
    }
}
