/*
 * First stage of the gift-share image load. It carries the share parameters from
 * InviteShare.shareInviteGift. Once the avatar bitmap arrives, it starts loading the configured
 * background image and passes itself and the avatar to ShareImageLoadListener.
 */
package com.baidu.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.uniformcomponent.model.bean.XPageConfDataBean;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class InviteGiftLoadListener extends ResultCallback {

    public final InviteShare inviteShare;
    public final XPageConfDataBean.InviteGiftPackPopupConfig config;
    public final Activity activity;
    public final String shareType;
    public final String name;
    public final String inviteCode;

    public InviteGiftLoadListener(InviteShare inviteShare, XPageConfDataBean.InviteGiftPackPopupConfig config, Activity activity, String shareType, String name, String inviteCode) {
        this.inviteShare = inviteShare;
        this.config = config;
        this.activity = activity;
        this.shareType = shareType;
        this.name = name;
        this.inviteCode = inviteCode;
    }

    @Override
    public void onSuccess(int refresh, Object result) {
        // Only a Bitmap result continues the chain; any other result, and onError, stop the share
        // at this point.
        if (result instanceof Bitmap) {
            Bitmap bitmap = (Bitmap) result;

            GlideImageLoader.getInstance().loadUrl(config.shareimageUrl, new ShareImageLoadListener(this,bitmap));
        }
    }

    @Override
    public void onError(int errorCode, Object result) {
    }
}
