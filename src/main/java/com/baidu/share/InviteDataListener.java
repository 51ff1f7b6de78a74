/*
 * Receives the result of an invite-user load. A successful InviteUserBean goes back to
 * InviteShare, which builds and shows the share popup; any failure shows a network toast on the
 * stored activity.
 */
package com.baidu.share;

import android.app.Activity;

import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.usercenter.entity.InviteUserBean;

import component.toolkit.utils.toast.WenkuToast;

public class InviteDataListener implements IBasicDataLoadListener {
    public final InviteShare inviteShare;
    public final Activity activity;
    public final int shareType;
    public final int from;

    public InviteDataListener(InviteShare inviteShare, Activity activity, int shareType, int from) {
        this.inviteShare = inviteShare;
        this.activity = activity;
        this.shareType = shareType;
        this.from = from;
    }

    @Override
    public void onFailed(int errorCode, Object msg) {
        onFailed(errorCode, (String) msg);
    }

    @Override
    public void onSuccess(Object result) {
        onInviteDataLoaded((InviteUserBean) result);
    }

    public void onInviteDataLoaded(InviteUserBean bean) {
        // A null bean ends the flow with neither a popup nor a toast.
        if (bean != null) {
            InviteShare.shareInviteBook(inviteShare, activity, shareType, bean, from);
        }
    }


    public void onFailed(int errorCode, String msg) {
        // The error code and message are ignored, so every failure shows the same short toast.
        WenkuToast.showShort(activity, "网络不稳定，请稍后再试");
    }
}
