/*
 * Mirrors share state onto the reader menu listener. Each visibility change stores the new
 * visibility as the in-progress flag, and a click on a child item hides the controller's mask. A
 * reset hides the mask only while the flag is still set.
 */
package com.baidu.wenku.bdreader.readcontrol.menu.action;

import com.baidu.wenku.shareservicecomponent.listener.ShareActions;

public class ShareStatusListener extends ShareActions {

    private final ReaderMenuListener readerMenuListener;

    public ShareStatusListener(final ReaderMenuListener readerMenuListener) {
        this.readerMenuListener = readerMenuListener;
    }

    @Override
    public void onReset() {
        // After a hide event has cleared the flag, a reset leaves the mask as it is.
        if (ReaderMenuListener.isInProgress(readerMenuListener)) {
            readerMenuListener.controller.setMaskVisible(false);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisibility, boolean hasChildClicked) {
        if (hasChildClicked) {
            readerMenuListener.controller.setMaskVisible(false);
        }

        ReaderMenuListener.setInProgress(readerMenuListener, isVisibility);
    }

}
