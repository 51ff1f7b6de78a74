/*
 * A fixed-width rating prompt offering disclose, praise and close actions. onCreate inflates the
 * layout, sizes the window and routes all three views to onClick. onClick tells the optional
 * OnScoreBtnClickListener about disclose or praise, then dismisses the dialog.
 */
package com.baidu.wenku.usercenter.setting.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.usercenter.R;

import component.toolkit.utils.ScreenUtils;

public class ScoreDialog extends Dialog implements View.OnClickListener {
    public WKTextView discloseButton;
    public ImageView mClose;
    public Context mContext;

    public WKTextView praiseButton;
    public OnScoreBtnClickListener scoreBtnListener;

    public ScoreDialog(Context context) {
        super(context, R.style.TransparentDialog);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_layout_score);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is the screen width minus 82 dp converted to pixels, so the dialog keeps side
        // margins. For example, on a 1080 px screen where dp2px returns 246, the dialog is 834 px
        // wide.
        final int width = ScreenUtils.getScreenWidth() - DeviceInfoUtils.dp2px(82.0F);
        lp.width = width;
        getWindow().setAttributes(lp);

        discloseButton = (WKTextView) findViewById(R.id.score_disclose);
        praiseButton = (WKTextView) findViewById(R.id.score_praise);
        mClose = (ImageView) findViewById(R.id.score_close);

        // A non-cancelable dialog ignores the back key and touches outside, so one of the three
        // clickable views is the only way to close it.
        setCancelable(false);

        this.discloseButton.setOnClickListener(this);
        this.praiseButton.setOnClickListener(this);
        this.mClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        // each button reports its own statistics event id before closing
        if (id == R.id.score_disclose) {
            // The listener is optional; without one, the event is still recorded and the dialog
            // still dismisses.
            if (scoreBtnListener != null) {
                scoreBtnListener.onDisclose();
            }
            CtjManager.getInstance().addAct("50204");
            this.dismiss();
        } else if (id == R.id.score_praise) {
            if (scoreBtnListener != null) {
                scoreBtnListener.onPraise();
            }
            CtjManager.getInstance().addAct("50203");
            this.dismiss();
        } else if (id == R.id.score_close){
            CtjManager.getInstance().addAct("50205");
            this.dismiss();
        }
    }

    /**
     * The field is read at click time, so the listener can be set before or after show.
     */
    public void setScoreBtnListener(OnScoreBtnClickListener listener) {
        this.scoreBtnListener = listener;
    }

    public interface OnScoreBtnClickListener {
        void onDisclose();

        void onPraise();
    }
}
