/*
 * Shows a non-cancelable centered dialog with the audio privacy title and tip text. Content and
 * button setup go through the inherited initPrivacyJump, which receives the content view, both
 * buttons, the tip text and a policy URL. After it is shown, the window is widened to the full
 * screen width.
 */
package com.baidu.student.splash.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.baidu.student.R;

public class AudioPrivacyDialog extends BaseTipPrivacy implements View.OnClickListener {
    public TextView agreeView;
    public TextView contentView;
    public TextView disagreeView;
    public Context mContext;

    public TextView titleView;

    public AudioPrivacyDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        // With both disabled, neither the back key nor a touch outside dismisses the dialog, so it
        // closes only through its own views or code calling dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }


    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // A value of -1 means no custom window animation was set, so the default is kept.
        if (mAnimId != -1) {
            window.setWindowAnimations(mAnimId);
        }
        setContentView(R.layout.dialog_privacy_content);

        titleView = (TextView) findViewById(R.id.dialog_tip_title);
        contentView = (TextView) findViewById(R.id.tv_content);
        disagreeView = (TextView) findViewById(R.id.tv_disagree);
        agreeView = (TextView) findViewById(R.id.tv_agree);
        titleView.setText(R.string.audio_privacy_title);

        String text = mContext.getString(R.string.audio_privacy_tip);
        String url = "https://docs.example/st-san-home/voice_search_policy";
        initPrivacyJump(contentView, disagreeView, agreeView, text, url);
    }

    @Override public void show() {
        super.show();
        // Width is changed after super.show so the dialog window already exists, and MATCH_PARENT
        // stretches it across the screen.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
    }

    @Override public void onClick(View v) {

    }
}
