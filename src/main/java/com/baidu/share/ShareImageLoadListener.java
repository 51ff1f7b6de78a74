/*
 * Second stage of the gift-share image load. It pairs the avatar kept from the first stage with
 * the loaded background and forwards both to InviteShare to compose and share.
 */
package com.baidu.share;

import android.graphics.Bitmap;

import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class ShareImageLoadListener extends ResultCallback{
    public final InviteGiftLoadListener listener;
    public final Bitmap bitmapIcon;

    public ShareImageLoadListener(InviteGiftLoadListener listener, Bitmap bitmap) {
        this.listener=listener;
        this.bitmapIcon=bitmap;
    }

    @Override
    public void onSuccess(int refresh, Object result) {
        InviteShare.shareToPlatform(listener.inviteShare, listener.activity, listener.shareType, listener.name, bitmapIcon, (Bitmap) result, listener.inviteCode);
    }

    @Override
    public void onError(int errorCode, Object result) {
    }
}
