/*
 * A dialog showing a share image over a close button. Tapping the image asks the business manager
 * for a share popup anchored to the host activity's content root, passing a fixed gift image path,
 * and then dismisses the dialog. An optional window animation set through setAnimId is applied
 * when the dialog window is built. Tag and source are held as plain settable fields.
 */
package com.baidu.wenku.usercenter.signin.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.usercenter.R;

import java.io.File;

public class ShareToOpenDialog extends Dialog {
    /**
     * The path is built once, at class load, from the reader storage directory plus the platform
     * separator.
     */
    public static final String giftSharePath = ReaderSettings.wenkuStDir + File.separator+"gift_share.png";;
    public ImageView backgroundImage;
    public ImageView closeImage;
    public Context mContext;
    /**
     * A value of -1 means no custom animation, so the theme's window animations stay in effect.
     */
    public int mAnimId = -1;
    public String tag;
    public String source = "sign_dialog";

    public ShareToOpenDialog(Context context) {
        // Theme 0 makes Dialog fall back to the context's default dialog theme.
        this(context, 0);
    }

    public ShareToOpenDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);

        // Dialog runs onCreate only on the first show, so setAnimId must be called before that to
        // have any effect.
        if (mAnimId != -1) {
            window.setWindowAnimations(mAnimId);
        }

        setContentView(R.layout.sign_share_to_open);

        backgroundImage = (ImageView) findViewById(R.id.iv_share_to_open_bg);
        backgroundImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored context must be an Activity, or these casts throw ClassCastException.
                ViewGroup mDecorView = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
                ViewGroup rootView = (ViewGroup) mDecorView.findViewById(android.R.id.content);
                // The first child of android.R.id.content is the root of the layout the activity
                // set, and it is used as the popup's parent view.
                ViewGroup contentView = (ViewGroup) rootView.getChildAt(0);
                // The dismiss callback does nothing, so closing the popup triggers no further
                // work.
                BusinessServiceHub.getInstance().getWenkuBusinessManager().showPopupMenu((Activity) mContext, contentView, giftSharePath, new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                }, 10);
                // The dialog closes right after the popup is requested, which leaves the popup
                // over the activity alone.
                dismiss();
            }
        });

        closeImage = (ImageView) findViewById(R.id.iv_close);
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public void show() {
        super.show();
    }

    public void setAnimId(int mAnimId) {
        this.mAnimId = mAnimId;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
