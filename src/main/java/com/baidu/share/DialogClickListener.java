/*
 * Handles the positive button of the invite-success dialog by clearing the callback held by
 * ShareManager, so the invite flow stops receiving share results.
 */
package com.baidu.share;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.shareservicecomponent.share.ShareManager;

public class DialogClickListener implements MessageDialog.PositiveClickListener {
    public final InviteShare inviteShare;

    public DialogClickListener(InviteShare inviteShare) {
        this.inviteShare = inviteShare;
    }

    @Override
    public void onPositiveClick() {
        ShareManager.getInstance().clearCallback();
    }
}
