/*
 * Shows a dialog with the inviter's name and avatar and the window text from an InviteEntity, and
 * on confirm submits the invite code stored at construction. onCreate inflates the layout, binds
 * the views and fills them through setData, so setData needs the views that onCreate finds.
 * Confirming reports an event, requires a non-empty code and a logged-in account, then hands the
 * code to InviteManager.checkAssist. The boolean that check returns goes to the optional callback
 * before the dialog closes. Closing reports its own event and passes true to the callback.
 */
package com.baidu.wenku.newscanmodule.invite;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.imageloadservicecomponent.GlideImageLoader;
import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.BooleanCallback;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.ToastUtils;

/**
 * 绑定对话框
 */

public class InviteBindDialog extends AlertDialog {

    public Activity mActivity;

    public View mCloseView;

    public TextView mTitleView;

    public TextView subTitleView;

    public ImageView avatarView;

    public TextView nameView;

    public TextView buttonView;

    public InviteEntity entity;

    /**
     * Optional listener; if it is never set, the dialog still closes but no one receives the
     * outcome.
     */
    public BooleanCallback callBackListener;

    public String inviteCode;

    /**
     * The code may be null or empty here; that is only checked when the confirm button is tapped.
     */
    public InviteBindDialog(Activity context, InviteEntity inviteEntity, String inviteCode) {
        super(context, R.style.TransparentDialog);
        this.entity = inviteEntity;
        this.mActivity = context;
        this.inviteCode = inviteCode;
    }

    public void setCallBackListener(BooleanCallback callBackListener) {
        this.callBackListener = callBackListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full width with content height; the transparent background means only the layout's own
        // drawing shows, not the default dialog frame.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_invite_bind_layout);

        mCloseView = findViewById(R.id.invite_close_view);
        mTitleView = findViewById(R.id.invite_title);
        subTitleView = (TextView) findViewById(R.id.invite_sub_title);
        avatarView = (ImageView) findViewById(R.id.invite_user_iv);
        nameView = findViewById(R.id.invite_user_name);

        buttonView = (TextView) findViewById(R.id.invite_btn_tv);
        // Both clickable views share one listener, which branches on the view id in handleClick.
        buttonView.setOnClickListener(mOnClickListener);
        mCloseView.setOnClickListener(mOnClickListener);

        setData(entity);
    }

    /**
     * Reads through mData, mWindowInfo and mUserInfo without null checks, so the entity must carry
     * both nested objects or this throws. The avatar is loaded into avatarView with mActivity as
     * context.
     */
    public void setData(InviteEntity entity) {
        mTitleView.setText(entity.mData.mWindowInfo.mTitle);
        subTitleView.setText(entity.mData.mWindowInfo.mSubTitle);
        nameView.setText(entity.mData.mUserInfo.mName);
        buttonView.setText(entity.mData.mWindowInfo.mButtonStr);
        GlideImageLoader.getInstance().loadCachedImageFade(mActivity, entity.mData.mUserInfo.mAvatarUrl, avatarView);
    }

    public View.OnClickListener mOnClickListener = view -> handleClick(view);

    private void handleClick(View v) {
        int id = v.getId();
        if (id == R.id.invite_btn_tv) {
            // Reported before any validation, so the tap is logged even when the code is empty or
            // the user is logged out; the arguments after the id are name/value pairs.
            CtjManager.getInstance().addAct("50291",
                    "act_id", "50291",
                    "refer", WKConfig.getInstance().pendingChannel,
                    "isLogin", ServiceLocator.getInstance().getAccountService().isLogin());

            // TextUtils.isEmpty treats both null and "" as empty.
            if (TextUtils.isEmpty(inviteCode)) {
                ToastUtils.showToast("请输入邀请码");
                return;
            } else {

                // A logged-out user is sent to login and the dialog stays open; nothing here
                // resumes the check, so the user must tap again after logging in.
                if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                    BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(mActivity, 5);
                    return;
                }
                // checkAssist answers through the lambda, and its boolean is forwarded unchanged
                // by dismissWithResult.
                InviteManager.getInstance().checkAssist(mActivity, inviteCode, result -> dismissWithResult(result));
            }
        } else if (id == R.id.invite_close_view) {
            CtjManager.getInstance().addAct("50292",
                    "act_id", "50292",
                    "refer", WKConfig.getInstance().pendingChannel,
                    "isLogin", ServiceLocator.getInstance().getAccountService().isLogin());
            // Closing reports true to the caller, the same value a successful check would give.
            if (callBackListener != null) {
                callBackListener.callBack(true);
            }
            dismiss();
        }
    }

    /**
     * The listener is called before dismiss, so it runs while the dialog is still showing.
     */
    private void dismissWithResult(boolean result) {
        if (callBackListener != null) {
            callBackListener.callBack(result);
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // Any Throwable from the base dismiss is logged at debug level instead of propagating to
        // the caller.
        try {
            super.dismiss();
        } catch (Throwable e) {
            LogUtils2.d(e.toString());
        }
    }
}
