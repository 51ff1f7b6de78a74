/*
 * Transparent one-button dialog that shows a notice before auto-renewal. The constructor stores
 * the message; onCreate inflates the layout and binds the message and confirm views, then initData
 * fills in the text and initListener makes the button close the dialog. Nothing is reported back
 * to the caller.
 */
package com.baidu.wenku.h5module.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;

/**
 * 自动续费前弹框提示 Dialog
 **/
public class AutoPayTipDialog extends Dialog {

    public String mMsg;
    public WKTextView messageView;
    public WKTextView sureButton;

    public AutoPayTipDialog(Context context, String msg) {
        super(context, R.style.TransparentDialog);
        mMsg = msg;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_auto_pay_tip);
        messageView = findViewById(R.id.wktv_auto_pay_tip_msg);
        sureButton = findViewById(R.id.wktv_auto_pay_tip_sure);

        initData();
        initListener();
    }

    private void initData() {
        // A null or empty message closes the dialog as soon as show() has completed, instead of
        // showing an empty tip.
        if (!TextUtils.isEmpty(mMsg)) {
            messageView.setText(mMsg);
        } else {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
    }

    /**
     * Confirm only dismisses; a caller that needs to know when the tip closes can use the Dialog's
     * own dismiss listener.
     */
    private void initListener() {
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
