package com.baidu.wenku.usercenter.signin.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.baidu.wenku.usercenter.R;

/**
 * 签到规则弹窗，签到页的“详细规则”打开，点关闭或外部消失
 */
public class SignRuleDialog extends Dialog {

    public SignRuleDialog(Context context) {
        super(context, R.style.custom_common_dialog);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(R.layout.sign_rule_dialog);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
