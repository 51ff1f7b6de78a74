/*
 * Receives the share outcome registered by InviteShare. On success it posts the success dialog to
 * the UI thread of the held activity, if one is still set, then tells InviteShare that sharing
 * finished.
 */
package com.baidu.share;

import com.baidu.wenku.shareservicecomponent.listener.ShareStateCallback;

public class ShareStateListener implements ShareStateCallback {
    public final InviteShare inviteShare;
    public final int from;

    public ShareStateListener(InviteShare inviteShare, int from) {
        this.inviteShare = inviteShare;
        this.from = from;
    }

    @Override
    public void onShareSuccess(int shareTarget) {
        if(InviteShare.getActivity(inviteShare)!=null){
            InviteShare.getActivity(inviteShare).runOnUiThread(new RefreshUiRunnable(this));
        }
        InviteShare.notifyShareFinished(inviteShare,from);
    }

    @Override
    public void onFail() {

    }
}
