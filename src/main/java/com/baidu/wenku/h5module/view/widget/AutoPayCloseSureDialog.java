/*
 * Transparent dialog that confirms auto-renewal has been switched off. The constructor stores the
 * title, message and callback; onCreate inflates the layout and binds the three text views, then
 * initData fills in the text and initListener wires the confirm button. Tapping confirm notifies
 * the callback and then closes the dialog.
 */
package com.baidu.wenku.h5module.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.ActionCallback;

/**
 * 自动续费成功关闭提示框 Dialog
 **/
public class AutoPayCloseSureDialog extends Dialog {

    public String mNoticeTitle;
    public String mNoticeMsg;
    public WKTextView titleView;
    public WKTextView messageView;
    public WKTextView sureButton;
    public ActionCallback listener;

    public AutoPayCloseSureDialog(Context context, String title, String msg, ActionCallback listener) {
        super(context, R.style.TransparentDialog);
        mNoticeTitle = title;
        mNoticeMsg = msg;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_auto_pay_close_sure);
        titleView = findViewById(R.id.wktv_auto_pay_close_title);
        messageView = findViewById(R.id.wktv_auto_pay_close_msg);
        sureButton = findViewById(R.id.wktv_auto_pay_close_sure);

        initData();
        initListener();
    }

    /**
     * If either text is null or empty, dismiss() is called and no text is set; the early return
     * leaves only initData, so initListener still binds the button afterward.
     */
    private void initData() {
        if (TextUtils.isEmpty(mNoticeTitle) || TextUtils.isEmpty(mNoticeMsg)) {
            dismiss();
            return;
        }

        titleView.setText(mNoticeTitle);
        messageView.setText(mNoticeMsg);
    }

    private void initListener() {
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is optional; with a null listener the tap just closes the dialog.
                if (listener != null) {
                    listener.onComplete();
                }

                dismiss();
            }
        });
    }
}
