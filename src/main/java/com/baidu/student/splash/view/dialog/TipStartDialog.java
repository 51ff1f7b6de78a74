/*
 * A non-cancellable dialog with a single action. onCreate inflates its layout, applies the
 * optional window animation, and makes tv_get call clickListener, when one is set, and then
 * dismiss. getDialog creates it with the shared dialog style. setAnimId must be called before the
 * first show for the animation to apply.
 */
package com.baidu.student.splash.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.student.R;

public class TipStartDialog extends Dialog {
    public OnGetClickListener clickListener;
    public Context mContext;
    public TextView tvGet;
    /**
     * -1 keeps the style's default window animation.
     */
    public int mAnimId = -1;

    public interface OnGetClickListener {
        void onGetClick();
    }

    public TipStartDialog(Context context, int i) {
        super(context, i);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        int animId = this.mAnimId;
        if (animId != -1) {
            window.setWindowAnimations(animId);
        }
        setContentView(R.layout.dialog_tip_start);
        TextView textView = (TextView) findViewById(R.id.tv_get);
        this.tvGet = textView;
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener is allowed; the dialog still closes.
                if (TipStartDialog.this.clickListener != null) {
                    TipStartDialog.this.clickListener.onGetClick();
                }
                TipStartDialog.this.dismiss();
            }
        });
    }

    public void setAnimId(int i) {
        this.mAnimId = i;
    }

    public void setOnGetClickListener(OnGetClickListener onGetClickListener) {
        this.clickListener = onGetClickListener;
    }

    /**
     * Outside taps and back press are disabled, so tvGet is the only way for a user to close it.
     */
    public static TipStartDialog getDialog(Context context) {
        TipStartDialog tipStartDialog = new TipStartDialog(context, R.style.custom_common_dialog);
        tipStartDialog.setCanceledOnTouchOutside(false);
        tipStartDialog.setCancelable(false);
        return tipStartDialog;
    }
}
