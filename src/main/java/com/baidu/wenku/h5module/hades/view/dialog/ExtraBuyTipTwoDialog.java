/*
 * Shows a centered dialog with fixed content from its own layout, where the only wired view is a
 * confirm button that dismisses it.
 */
package com.baidu.wenku.h5module.hades.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.wenku.h5module.R;

public class ExtraBuyTipTwoDialog extends Dialog {
    public TextView confirmView;
    public int mAnimId = -1;
    public Context mContext;

    public ExtraBuyTipTwoDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // Applies a window animation only when setAnimId was called with a value other than -1
        // before onCreate runs, which means before the first show.
        if (this.mAnimId != -1) {
            window.setWindowAnimations(this.mAnimId);
        }
        setContentView(R.layout.dialog_extra_buy_tip_two);
        // The button is looked up after setContentView, because before that call findViewById
        // finds nothing.
        this.confirmView = (TextView) findViewById(R.id.tv_confirm);
        this.confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExtraBuyTipTwoDialog.this.dismiss();
            }
        });
    }

    public void setAnimId(int id) {
        this.mAnimId = id;
    }
}
