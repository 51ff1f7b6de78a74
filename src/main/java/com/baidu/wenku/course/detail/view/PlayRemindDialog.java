/*
 * Shows a centred two-button reminder dialog whose confirm and cancel text views each close the
 * dialog and then report the choice to an optional listener. The window animation and the listener
 * are held in fields that callers may set before or after construction, but the animation is
 * applied only when onCreate runs.
 */
package com.baidu.wenku.course.detail.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.wenku.course.R;

public class PlayRemindDialog extends Dialog {
    /**
     * The value -1 leaves the theme's default animation in place; onCreate reads this once, so
     * setAnimId only takes effect if called before the dialog is first created.
     */
    public int mAnimId = -1;
    public TextView mCancelTv;
    public Context mContext;
    public TextView mConfirmTv;
    public OnRemindClickListener remindClickListener;

    public PlayRemindDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The dialog window is centred on screen.
        window.setGravity(Gravity.CENTER);
        if (this.mAnimId != -1) {
            window.setWindowAnimations(this.mAnimId);
        }
        setContentView(R.layout.dialog_play_remind);
        this.mCancelTv = ((TextView) findViewById(R.id.tv_cancel));
        this.mConfirmTv = ((TextView) findViewById(R.id.tv_confirm));
        this.mConfirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismiss runs before the callback; with no listener set, a click just closes the
                // dialog.
                if (remindClickListener != null) {
                    remindClickListener.onConfirm();
                }
            }
        });
        this.mCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (remindClickListener != null) {
                    remindClickListener.onCancel();
                }
            }
        });
    }

    public void setAnimId(int animId) {
        this.mAnimId = animId;
    }

    public void setOnRemindClickListener(OnRemindClickListener listener) {
        this.remindClickListener = listener;
    }

    public static abstract interface OnRemindClickListener {
        public abstract void onCancel();

        public abstract void onConfirm();
    }
}
