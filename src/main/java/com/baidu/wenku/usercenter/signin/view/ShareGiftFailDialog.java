/*
 * Shows a centered dialog built from the share-failure layout, with no actions beyond closing it.
 * Tapping the root layout, the close icon or the outside area dismisses it. showDialog builds it
 * with the common dialog style and a scale window animation before showing it.
 */
package com.baidu.wenku.usercenter.signin.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.baidu.wenku.usercenter.R;

public class ShareGiftFailDialog extends Dialog{
    public Context mContext;
    public int mAnimId = -1;
    public ImageView closeView;
    public RelativeLayout mRootRl;
    public ShareGiftFailDialog(Context context) {
        this(context, 0);
    }
    public ShareGiftFailDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // -1 is the "no animation" default, so setAnimId must be called before show() for onCreate
        // to apply it.
        if (mAnimId != -1) {
            window.setWindowAnimations(mAnimId);
        }
        setContentView(R.layout.sign_share_get_fail);
        mRootRl=(RelativeLayout)findViewById(R.id.rl_root);
        // Tapping anywhere on the root layout closes the dialog, not just tapping the close icon.
        mRootRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        closeView=(ImageView)findViewById(R.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
    public void setAnimId(int mAnimId){
        this.mAnimId = mAnimId;
    }

    /**
     * Needs no arguments beyond the context, because the dialog carries no data.
     */
    public static void showDialog(Context context){
        ShareGiftFailDialog mDialog = new ShareGiftFailDialog(context, R.style.custom_common_dialog);
        mDialog.setAnimId(R.style.dialog_scale);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }
}
