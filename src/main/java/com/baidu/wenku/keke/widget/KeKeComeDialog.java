/*
 * Shows a modal promo dialog in a transparent window sized to its content, which back-press and
 * outside taps cannot close. The go image opens the detail screen from the activity given at
 * construction and closes the dialog. The close image only closes it. Building the content and
 * tapping either image each log a separate action code through CtjManager.
 */
package com.baidu.wenku.keke.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.wenku.ctjservicecomponent.CtjManager;
import com.baidu.wenku.imageloadservicecomponent.widget.WKImageView;
import com.baidu.wenku.keke.R;
import com.baidu.wenku.keke.view.activity.KeKeDetailActivity;

public class KeKeComeDialog extends AlertDialog {
    private WKImageView titleImage;
    private WKImageView goButton;
    private WKImageView closeButton;
    private final Handler mHandler = new Handler();
    /**
     * Kept from the constructor so the go button can launch the detail screen from a real
     * Activity.
     */
    private Activity mActivity;

    public KeKeComeDialog(Activity activity) {
        super(activity, R.style.TransparentDialog);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wrap-content sizing and a transparent window background let the inflated layout's own
        // shape be the whole visible dialog.
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        setContentView(R.layout.dialog_keke_come);
        // Must follow setContentView: the findViewById calls in initView search the inflated
        // layout and find nothing before it exists.
        initView();
    }

    private void initView() {
        // With both turned off, back-press and outside taps do nothing, so the go and close images
        // are the only ways to dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        final WKImageView gifImg = (WKImageView) findViewById(R.id.iv_gif);
        titleImage = (WKImageView) findViewById(R.id.iv_title);
        goButton = (WKImageView) findViewById(R.id.iv_go);
        closeButton = (WKImageView) findViewById(R.id.iv_close);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CtjManager.getInstance().addAct("50424");
                mHandler.removeCallbacks(showViewsRunnable);
                KeKeComeDialog.this.dismiss();
            }
        });
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CtjManager.getInstance().addAct("50423");
                // The activity from the constructor is the launch context; the dialog is dismissed
                // right after starting it.
                KeKeDetailActivity.start(mActivity);
                KeKeComeDialog.this.dismiss();
            }
        });
        // Logged once per onCreate, that is, each time the dialog builds its content.
        CtjManager.getInstance().addAct("50422");
    }

    private final Runnable showViewsRunnable = new Runnable() {
        @Override
        public void run() {
            titleImage.setVisibility(View.VISIBLE);
            goButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
        }
    };

    @Override
    public void dismiss() {
        // Any pending callback for this runnable is removed before the window goes away, so it
        // cannot run against a dismissed dialog.
        mHandler.removeCallbacks(showViewsRunnable);
        super.dismiss();
    }
}
