/*
 * Shows a login prompt panel, inflated into this FrameLayout, with a hint line and a login button
 * whose clicks go to an optional listener. All three constructors run the same init. Callers swap
 * the hint with showMyAskHint or showMyReplyHint and register the click target with
 * setOnLoginBtnClickListener.
 */
package com.baidu.student.passnote.main.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baidu.student.passnote.R;
import com.baidu.wenku.uniformcomponent.utils.ViewClickUtils;

public class PassNoteNotLoginView extends FrameLayout {

    public TextView loginButton;
    public TextView hintText;

    /**
     * May stay null; login taps made before a listener is set are silently ignored.
     */
    public OnLoginBtnClickListener loginBtnClickListener;

    public PassNoteNotLoginView(Context context) {
        super(context);
        init(context);
    }

    public PassNoteNotLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PassNoteNotLoginView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout's views as children, which lets the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_pass_note_login_view, this);
        hintText = findViewById(R.id.tv2);
        loginButton = findViewById(R.id.tv_login);
        loginButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loginBtnClickListener != null) {
                    loginBtnClickListener.onLoginClick();
                }
            }
        });
        ViewClickUtils.setPressedAlpha(loginButton);
    }

    /**
     * Replaces the layout's hint text; no method here restores the original text.
     */
    public void showMyAskHint() {
        hintText.setText(R.string.pass_note_not_login2);
    }

    public void showMyReplyHint() {
        hintText.setText(R.string.pass_note_not_login3);
    }

    /**
     * Replaces any earlier listener; passing null turns off forwarding of login taps.
     */
    public void setOnLoginBtnClickListener(OnLoginBtnClickListener loginBtnClickListener) {
        this.loginBtnClickListener = loginBtnClickListener;
    }

    public interface OnLoginBtnClickListener {
        public void onLoginClick();
    }

}
