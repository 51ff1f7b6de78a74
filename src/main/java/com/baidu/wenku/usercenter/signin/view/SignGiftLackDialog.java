/*
 * Dialog built from sign-in item data. onCreate inflates the layout, then initView attaches one
 * shared listener to the close and confirm buttons and copies the title, subtitle and button text
 * from the item's window info. Both buttons dismiss the dialog; only the close button also logs an
 * event with the current user id.
 */
package com.baidu.wenku.usercenter.signin.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;
import com.baidu.wenku.usercenter.R;
import com.baidu.wenku.usercenter.entity.SignInBean;

public class SignGiftLackDialog extends Dialog {
    public SignInBean.ItemInfo itemInfo;
    public TextView mTvTitle;
    public TextView mTvDesc;
    public TextView confirmButton;
    public View mCloseView;
    public Context mContext;

    public SignGiftLackDialog(Context context, SignInBean.ItemInfo itemInfo) {
        super(context, R.style.SignInDialog);
        mContext = context;
        this.itemInfo = itemInfo;
    }

    /**
     * This constructor leaves itemInfo null, so initView keeps all the texts from the layout.
     */
    public SignGiftLackDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_lack_gift_dialog);
        initView();
    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_sign_title);
        mTvDesc = (TextView) findViewById(R.id.tv_sign_desc);
        confirmButton = (TextView) findViewById(R.id.sign_dialog_btn);
        mCloseView = findViewById(R.id.iv_close);
        mCloseView.setOnClickListener(mOnClickListener);
        confirmButton.setOnClickListener(mOnClickListener);

        // If itemInfo or its window info is missing, or a field is empty, that view keeps its
        // layout text.
        if (itemInfo != null && itemInfo.mWindowInfo != null) {
            if (!TextUtils.isEmpty(itemInfo.mWindowInfo.title)) {
                mTvTitle.setText(itemInfo.mWindowInfo.title);
            }
            if (!TextUtils.isEmpty(itemInfo.mWindowInfo.subTitle)) {
                // The subtitle is parsed as HTML, so any markup in it is shown as styled text.
                mTvDesc.setText(Html.fromHtml(itemInfo.mWindowInfo.subTitle));
            }
            if (!TextUtils.isEmpty(itemInfo.mWindowInfo.buttonTitle)) {
                confirmButton.setText(itemInfo.mWindowInfo.buttonTitle);
            }
        }
    }

    /**
     * As a field initializer, this listener already exists when onCreate runs initView and
     * attaches it.
     */
    public View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.iv_close) {
                dismiss();
                // Reports the close action under a fixed code, together with the account service's
                // uid.
                CtjManager.getInstance().addAct("50011", "act_id", "50011", "type", ServiceLocator.getInstance().getAccountService().getUid());
            } else if (id == R.id.sign_dialog_btn) {
                dismiss();
            }
        }
    };
}
