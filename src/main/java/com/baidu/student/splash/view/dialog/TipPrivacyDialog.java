/*
 * A start-up privacy consent dialog built the same way as the photo dialog, but with a fixed
 * message that links both titles to their default pages. getDialog makes it non-cancellable and
 * show widens it to the screen width. setDisagreeText and getDisagreeText act on the disagree
 * button and need onCreate to have run first.
 */
package com.baidu.student.splash.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.student.R;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class TipPrivacyDialog extends BaseTipPrivacy implements View.OnClickListener {
    public TextView agreeView;
    public TextView contentView;
    public TextView disagreeView;
    public TextView titleView;

    public TipPrivacyDialog(Context context, int i) {
        super(context, i);
    }

    public static TipPrivacyDialog getDialog(Context context) {
        TipPrivacyDialog tipPrivacyDialog = new TipPrivacyDialog(context, R.style.custom_common_dialog);
        tipPrivacyDialog.setCanceledOnTouchOutside(false);
        tipPrivacyDialog.setCancelable(false);
        // Disabling both cancel paths leaves the two buttons as the only way for a user to close
        // it.
        return tipPrivacyDialog;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        int animId = this.mAnimId;
        // Applied only when setAnimId was called before the first show.
        if (animId != -1) {
            window.setWindowAnimations(animId);
        }
        setContentView(R.layout.dialog_privacy_content);
        this.titleView = (TextView) findViewById(R.id.dialog_tip_title);
        this.contentView = (TextView) findViewById(R.id.tv_content);
        this.disagreeView = (TextView) findViewById(R.id.tv_disagree);
        this.agreeView = (TextView) findViewById(R.id.tv_agree);
        LogUtils2.d("-----------------------dialog--first--oncreate");
        // Uses the four-argument overload, so the privacy title opens the default policy page. The
        // message contains each bracketed title once, so both titles get links.
        initPrivacyJump(this.contentView, this.disagreeView, this.agreeView, "在使用不挂科APP前请仔细阅读并确认不挂科《隐私政策》和《用户协议》全部条款，您同意并接受全部条款后才能使用我们的服务。我们将严格按照政策使用和保护您的个人信息，为您提供更好的服务，感谢您的信任。");
    }

    /**
     * disagreeView is null until onCreate has run, so calling this before the dialog is shown
     * throws NullPointerException.
     */
    public void setDisagreeText() {
        this.disagreeView.setText("退出");
    }

    /**
     * Also needs onCreate to have run. It returns the current label, which is the layout's text
     * unless setDisagreeText replaced it.
     */
    public String getDisagreeText() {
        return this.disagreeView.getText().toString();
    }

    @Override
    public void show() {
        // Width is changed after super.show() so it overrides the theme's size.
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
    }

    @Override
    public void onClick(View view) {
    }
}
