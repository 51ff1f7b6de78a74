/*
 * Tracks the share popup opened by buildAndShare and undoes its backdrop: when from is 21 it hides
 * the reader service mask, and otherwise it restores full window alpha.
 */
package com.baidu.share;

import android.app.Activity;

import com.baidu.wenku.shareservicecomponent.listener.ShareActions;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

public class ShareCompleteListener extends ShareActions {
    public final InviteShare inviteShare;
    public final int from;
    public final Activity activity;

    public ShareCompleteListener(InviteShare inviteShare, int from, Activity activity) {
        this.inviteShare = inviteShare;
        this.from = from;
        this.activity = activity;
    }


    @Override
    public void onReset() {
        if (from == 21) {
            BusinessServiceHub.getInstance().getReaderBookService().showMask(false);
        } else {
            InviteShare.setBackgroundDimmed(inviteShare,activity, false);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean isRemoved) {
        if (from == 21) {
            BusinessServiceHub.getInstance().getReaderBookService().showMask(false);
        } else {
            InviteShare.setBackgroundDimmed(inviteShare,activity, false);
        }
        InviteShare.notifyShareResult(inviteShare,from);
    }
}
