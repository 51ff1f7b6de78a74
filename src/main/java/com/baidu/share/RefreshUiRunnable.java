/*
 * Posted to the UI thread after a successful share; it shows the invite-success dialog on the
 * activity InviteShare currently holds.
 */
package com.baidu.share;

public class RefreshUiRunnable implements Runnable {
    public final ShareStateListener shareStateListener;

    public RefreshUiRunnable(ShareStateListener shareStateListener) {
        this.shareStateListener = shareStateListener;
    }

    @Override
    public void run() {
        InviteShare.showSuccessDialog(shareStateListener.inviteShare,InviteShare.getActivity(shareStateListener.inviteShare));
    }
}
