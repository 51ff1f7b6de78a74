/*
 * Shows a privilege-purchase tip in a transparent-styled dialog with one confirm button. The
 * content view is set before the button is looked up, and tapping the button only dismisses the
 * dialog.
 */
package com.baidu.student.onlinewenku.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.student.R;

public class PrivilegeBuyTipDialog extends Dialog {
    public TextView sureView;

    public PrivilegeBuyTipDialog(Context context) {
        super(context, R.style.TransparentDialog);
        init();
    }

    private void init() {
        initView();
        initListener();
    }

    private void initView() {
        setContentView(R.layout.dialog_privilege_buy_tip);
        this.sureView = (TextView) findViewById(R.id.tv_privilege_buy_tip_sure);
    }

    private void initListener() {
        this.sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrivilegeBuyTipDialog.this.dismiss();
            }
        });
    }
}
