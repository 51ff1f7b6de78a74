/*
 * A non-cancellable, screen-wide privacy dialog about photo use. getDialog builds it. On creation
 * it inflates the shared privacy layout, sets the photo title, and passes the photo tip text with
 * an image-search policy page to initPrivacyJump. The privacy-policy title in that text therefore
 * opens that page instead of the default one, while the user-agreement title keeps its fixed page.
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

public class TakePhotoPrivacyDialog extends BaseTipPrivacy implements View.OnClickListener {
    public TextView agreeView;
    public TextView contentView;
    public TextView disagreeView;
    public Context mContext;
    public TextView titleView;

    public TakePhotoPrivacyDialog(Context context, int i) {
        super(context, i);
        this.mContext = context;
    }

    /**
     * Back press and outside taps are both disabled, so a user can close it only with the agree or
     * disagree button.
     */
    public static TakePhotoPrivacyDialog getDialog(Context context) {
        TakePhotoPrivacyDialog takePhotoPrivacyDialog = new TakePhotoPrivacyDialog(context, R.style.custom_common_dialog);
        takePhotoPrivacyDialog.setCanceledOnTouchOutside(false);
        takePhotoPrivacyDialog.setCancelable(false);
        return takePhotoPrivacyDialog;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Takes effect only if setAnimId was called before the first show, since onCreate runs
        // when the dialog is first created.
        int animId = this.mAnimId;
        if (animId != -1) {
            window.setWindowAnimations(animId);
        }
        setContentView(R.layout.dialog_privacy_content);
        this.titleView = (TextView) findViewById(R.id.dialog_tip_title);
        this.contentView = (TextView) findViewById(R.id.tv_content);
        this.disagreeView = (TextView) findViewById(R.id.tv_disagree);
        this.agreeView = (TextView) findViewById(R.id.tv_agree);
        this.titleView.setText(R.string.take_photo_privacy_title);
        // The view lookups above must come first, because this call binds the text and click
        // handlers to those views.
        initPrivacyJump(this.contentView, this.disagreeView, this.agreeView, this.mContext.getString(R.string.take_photo_privacy_tip), "https://docs.example/st-san-home/image_search_policy");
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
