/*
 * Shows the outcome of an invite binding, with a success or failure image chosen from the bind
 * status. Its title, subtitle, description and button text come from the same InviteEntity.
 * onCreate inflates and binds the views, then setData fills them and reports a display event
 * carrying the bind status and type. When the entity has button text, the jump button reports a
 * tap event and passes the window's router string to checkDocPermission. Both the jump button and
 * the close view then dismiss, and every dismiss, whichever path triggers it, reports true to the
 * optional callback.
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
import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.listener.BooleanCallback;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

/**
 * 绑定结果对话框
 */

public class InviteBindResultDialog extends AlertDialog {

    public Activity mActivity;

    public View mCloseView;

    public TextView mTitleView;

    public TextView subTitleView;

    public TextView descView;

    public TextView buttonView;

    public InviteEntity entity;

    public ImageView statusView;

    /**
     * Receives true on every dismiss; the bind status itself is not passed to it.
     */
    public BooleanCallback callBackListener;

    /**
     * Unlike the bind dialog, no invite code is needed; everything shown comes from the entity.
     */
    public InviteBindResultDialog(Activity context, InviteEntity inviteEntity) {
        super(context, R.style.TransparentDialog);
        this.entity = inviteEntity;
        this.mActivity = context;
    }

    public void setCallBackListener(BooleanCallback callBackListener) {
        this.callBackListener = callBackListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_bind_result_layout);

        mCloseView = findViewById(R.id.invite_br_close_view);
        statusView = (ImageView) findViewById(R.id.invite_bind_status_image);
        mTitleView = findViewById(R.id.invite_br_title);
        subTitleView = (TextView) findViewById(R.id.invite_br_sub_title);
        buttonView = (TextView) findViewById(R.id.invite_jump_btn_tv);
        descView = (TextView) findViewById(R.id.invite_br_bottom_desc_tv);
        buttonView.setOnClickListener(mOnClickListener);
        mCloseView.setOnClickListener(mOnClickListener);
        setData(entity);
    }

    /**
     * Unlike handleClick, this path has no null guard, so entity, mData and mWindowInfo must be
     * present when onCreate runs.
     */
    public void setData(InviteEntity entity) {
        mTitleView.setText(entity.mData.mWindowInfo.mTitle);
        subTitleView.setText(entity.mData.mWindowInfo.mSubTitle);
        buttonView.setText(entity.mData.mWindowInfo.mButtonStr);
        descView.setText(entity.mData.mWindowInfo.mDesc);
        // Only exactly 1 selects the success image; 0, which is the int default when bindStatus is
        // absent, or any other value shows the failure image.
        if (entity.mData.mBindStatus == 1) {
            statusView.setImageResource(R.drawable.invite_bind_status_success);
        } else {
            statusView.setImageResource(R.drawable.invite_bind_status_fail);
        }

        // Fired each time setData runs, so calling setData again reports the display again.
        CtjManager.getInstance().addAct("50293",
                "act_id", "50293",
                "refer", WKConfig.getInstance().pendingChannel,
                "isBind", entity.mData.mBindStatus,
                "type", entity.mData.mType);
    }

    public View.OnClickListener mOnClickListener = view -> handleClick(view);

    private void handleClick(View v) {
        int id = v.getId();
        if (id == R.id.invite_jump_btn_tv) {
            // The guard tests the button text, not the router. If the text is missing there is no
            // event and no routing, but the dialog still closes below.
            if (entity != null
                    && entity.mData != null
                    && entity.mData.mWindowInfo != null
                    && !TextUtils.isEmpty(entity.mData.mWindowInfo.mButtonStr)) {
                CtjManager.getInstance().addAct("50294",
                        "act_id", "50294",
                        "refer", WKConfig.getInstance().pendingChannel,
                        "isBind", entity.mData.mBindStatus,
                        "type", entity.mData.mType);
                // mRouter is passed as stored and may be null.
                BusinessServiceHub.getInstance().getWenkuBusinessManager().checkDocPermission(mActivity,
                        entity.mData.mWindowInfo.mRouter);
            }

            dismiss();
        } else if (id == R.id.invite_br_close_view) {

            // The close event is only sent when mData exists; the dialog is dismissed either way.
            if (entity != null && entity.mData != null) {
                CtjManager.getInstance().addAct("50295",
                        "act_id", "50295",
                        "refer", WKConfig.getInstance().pendingChannel,
                        "isBind", entity.mData.mBindStatus,
                        "type", entity.mData.mType);
            }

            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // The callback runs first, inside the same try, so an exception from the listener is also
        // logged rather than thrown.
        try {
            if (callBackListener != null) {
                callBackListener.callBack(true);
            }
            super.dismiss();
        } catch (Throwable e) {
            LogUtils2.d(e.toString());
        }
    }
}
