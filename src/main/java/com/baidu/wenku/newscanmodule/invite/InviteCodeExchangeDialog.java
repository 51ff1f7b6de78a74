/*
 * Lets the user type an invite code and submits it for checking. onCreate inflates the layout,
 * lets the window use the soft keyboard for the text field, and wires one listener to the submit
 * button and the close view. It then reports a display event with the login state. Submitting
 * requires login first, then a non-empty typed code, which it passes to InviteManager.checkAssist.
 * The dialog closes when that check answers, whatever the result.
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.newscanmodule.R;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.ToastUtils;

/**
 * 输入邀赠ID输入框
 */

public class InviteCodeExchangeDialog extends AlertDialog {

    public View mCloseView;

    public EditText codeInput;

    public TextView buttonView;

    public Activity mActivity;

    public InviteCodeExchangeDialog(Activity context) {
        super(context, R.style.TransparentDialog);
        this.mActivity = context;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.dialog_invite_exchange_layout);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the window interact with the input method, so the
        // keyboard can appear for the code field.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        mCloseView = findViewById(R.id.invite_ex_close_view);
        codeInput = findViewById(R.id.invite_code_ex_et);
        buttonView = (TextView) findViewById(R.id.invite_ex_btn_tv);
        buttonView.setOnClickListener(mOnClickListener);
        mCloseView.setOnClickListener(mOnClickListener);


        // Reported once per onCreate, that is, when the dialog is first created.
        CtjManager.getInstance().addAct("50288",
                "act_id", "50288",
                "isLogin",ServiceLocator.getInstance().getAccountService().isLogin());
    }

    public View.OnClickListener mOnClickListener = view -> handleClick(view);

    private void handleClick(View v) {
        int id = v.getId();
        if (id == R.id.invite_ex_btn_tv) {
            CtjManager.getInstance().addAct("50289",
                    "act_id", "50289",
                    "isLogin",ServiceLocator.getInstance().getAccountService().isLogin());
            // Login is checked before the code is read, the reverse of InviteBindDialog's order,
            // so a logged-out user is sent to login even with an empty field, and the dialog stays
            // open.
            if (!ServiceLocator.getInstance().getAccountService().isLogin()) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(mActivity, 5);
                return;
            }

            // The text is taken as typed, without trimming, so a code made only of spaces counts
            // as non-empty and is submitted.
            String codeString = codeInput.getText().toString();
            if (TextUtils.isEmpty(codeString)) {
                ToastUtils.showToast("请输入邀请码");
            } else {
                InviteManager.getInstance().checkAssist(mActivity, codeString, result -> dismissWithResult(result));
            }
        } else if (id == R.id.invite_ex_close_view) {
            dismiss();
        }
    }

    private void dismissWithResult(boolean result) {
        this.dismiss();
    }

    @Override
    public void dismiss() {
        // Same guard as the other invite dialogs: a Throwable from the base dismiss is logged, not
        // rethrown.
        try {
            super.dismiss();
        } catch (Throwable e) {
            LogUtils2.d(e.toString());
        }
    }
}
