/*
 * Transparent dialog for managing auto-renewal that offers to keep it or cancel it. onCreate binds
 * five text views, initData fills the title and two messages from the PayAuthCancelBean, and
 * initListener wires both buttons. Continue only closes the dialog. Cancel runs a
 * CancelStatusChecker: on success it opens an AutoPayCloseSureDialog with the bean's notice texts
 * and the stored callback, and on failure it shows a toast. The callback is never called here
 * directly; it is handed on to the follow-up dialog.
 */
package com.baidu.wenku.h5module.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5module.R;
import com.baidu.wenku.h5module.ActionCallback;
import com.baidu.wenku.h5module.model.CancelStatusChecker;
import com.baidu.wenku.h5module.model.bean.PayAuthCancelBean;

import component.toolkit.utils.toast.WenkuToast;

/**
 * 管理自动续费 Dilog
 **/
public class AutoPayManagerDialog extends Dialog {

    /**
     * Used inside the cancel callbacks to build the follow-up dialog and the failure toast, both
     * of which go on after this dialog is dismissed.
     */
    public Context mContext;
    public WKTextView titleView;
    public WKTextView firstMessageView;
    public WKTextView secondMessageView;
    public WKTextView cancelButton;
    public WKTextView continueButton;
    public PayAuthCancelBean cancelBean;
    /**
     * Not invoked by this dialog; it is forwarded to AutoPayCloseSureDialog, which calls
     * onComplete when its confirm button is tapped.
     */
    public ActionCallback listener;

    public AutoPayManagerDialog(Context context, PayAuthCancelBean bean, ActionCallback listener) {
        super(context, R.style.TransparentDialog);
        mContext = context;
        cancelBean = bean;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_auto_pay_manager);
        titleView = findViewById(R.id.wktv_auto_pay_title);
        firstMessageView = findViewById(R.id.wktv_auto_pay_msg_one);
        secondMessageView = findViewById(R.id.wktv_auto_pay_msg_two);
        cancelButton = findViewById(R.id.wktv_auto_pay_cancel);
        continueButton = findViewById(R.id.wktv_auto_pay_continue);

        initData();
        initListener();
    }

    private void initData() {
        // Without a bean there is no text to show, so the dialog closes as soon as show() has completed.
        if (cancelBean != null) {
            titleView.setText(cancelBean.confirmTitle);
            firstMessageView.setText(cancelBean.confirmMsg1);
            secondMessageView.setText(cancelBean.confirmMsg2);
        } else {
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
    }

    private void initListener() {
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消自动续费 或者取消关闭自动续费
                CancelStatusChecker checker = new CancelStatusChecker();
                checker.checkCancelStatus(new CancelStatusChecker.CancelStatusListener() {
                    @Override
                    public void onCancelled() {
                        // The bean's noticeTitle and noticeMsg become the follow-up dialog's title
                        // and message; if either is empty, that dialog takes its own empty-text
                        // branch.
                        new AutoPayCloseSureDialog(mContext, cancelBean.noticeTitle, cancelBean.noticeMsg, listener).show();
                        dismiss();
                    }

                    @Override
                    public void onCancelFailed() {
                        dismiss();
                        WenkuToast.showShort(mContext, mContext.getString(R.string.auto_pay_cancel_fail));
                    }
                });
            }
        });
    }
}
