/*
 * Handles the sign-in response started by requestSignIn. Code 4000 shows a one-button
 * MessageDialog holding mData.mErrstr on SignInManager's shared dialog field and skips the
 * listener. That happens only when the context is an Activity and from is not "personal_auto". In
 * every other parsed case the server code and mData go to the listener, followed by a gift
 * request.
 */
package com.baidu.wenku.usercenter.signin.action;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.usercenter.entity.SignInModel;

public class SignInCallback extends CodedCallback {

    public final ParamsBaseListener listener;
    public final Context context;
    public final String from;
    public final SignInManager outer;

    public SignInCallback(SignInManager outer, ParamsBaseListener listener, Context context, String from) {
        this.outer = outer;
        this.listener = listener;
        this.context = context;
        this.from = from;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        if (listener == null) {
            return;
        }
        try {
            final SignInModel signInModel = JSON.parseObject(response, SignInModel.class);
            if (signInModel != null && signInModel.mData != null && signInModel.mStatus != null) {
                // The dialog needs an Activity context. For sign-ins from "personal_auto", a 4000
                // response takes the else branch and reaches the listener.
                if (context != null && context instanceof Activity
                        && signInModel.mStatus.mCode == 4000
                        && !"personal_auto".equals(from)) {
                    // outer.dialog is one shared field, so any dialog already showing is dismissed
                    // before it is replaced. This keeps at most one of these dialogs on screen.
                    if (outer.dialog != null && outer.dialog.isShowing()) {
                        outer.dialog.dismiss();
                    }
                    outer.dialog = new MessageDialog(context);
                    outer.dialog.showTitle(true);
                    outer.dialog.setTitle("账号已封禁");
                    outer.dialog.setPositiveText("确定");
                    outer.dialog.hideNegativeBtn();
                    outer.dialog.setMessageText(signInModel.mData.mErrstr);
                    outer.dialog.setListener(null);
                    outer.dialog.show();
                } else {
                    // The listener receives the server's status code, not the HTTP statusCode, so
                    // it must handle 4000 itself in the skipped-dialog case.
                    listener.onSuccess(signInModel.mStatus.mCode, signInModel.mData);
                    // The gift is requested with signCount 2 and the giftBean tag as the sign-in
                    // id. The null listener means that response is ignored.
                    SignInManager.getInstance().requestSignGift(2, signInModel.mData.giftBean.tag, null);
                }
            } else {
                listener.onError(statusCode, response);
            }
        } catch (Exception e) {
            // Any parse or runtime failure in the branch above is reported as onError with the raw
            // body.
            e.printStackTrace();
            listener.onError(statusCode, response);
        }
    }

    @Override
    public void onFailure(int statusCode, String response) {
        try {
            if (listener != null) {
                listener.onError(statusCode, response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
