/*
 * Shows a centered, dimmed dialog with a spinning image and a countdown text, and closes it after
 * about five seconds or on a tap. onCreate inflates the layout, posts the first one-second tick to
 * a Handler and starts an endless rotation; each tick lowers the counter and reposts itself until
 * the counter is 1. dismiss clears pending ticks and cancels the rotation before closing.
 */
package com.baidu.wenku.usercenter.signin.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.wenku.usercenter.R;

/**
 * @ClassName ShareContinueFailDialog
 * @Description 签到活动——分享记录，连续签到失败弹窗，倒计时结束后自动消失
 */
public class ShareContinueFailDialog extends Dialog {
    /**
     * Window animation style, where -1 means none. It is read in onCreate, so it must be set
     * before the dialog is first shown.
     */
    int mAnimId = -1;
    private LinearLayout rootLayout;
    private Context mContext;
    private ImageView rotateView;

    private TextView tipsView;
    private int time = 5;
    /**
     * A Handler built without an explicit Looper binds to the thread that creates the dialog.
     * Countdown trace: the text starts at 5, ticks show 4, 3, 2, 1, and the fifth tick sees 1 and
     * dismisses, about 5 s after onCreate.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (time == 1) {
                dismiss();
                return;
            }
            time--;
            tipsView.setText(time + "秒后消失");
            // Message code 2 is the one dismiss checks for and removes.
            handler.sendEmptyMessageDelayed(2, 1000);
        }
    };

    private ObjectAnimator rotateAnimator = null;

    public ShareContinueFailDialog(Context context) {
        this(context, 0);
    }

    public ShareContinueFailDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        if (-1 != mAnimId) {
            window.setWindowAnimations(mAnimId);
        }
        getWindow().setDimAmount(0.85f);
        setContentView(R.layout.sign_continue_gift_fail);

        rootLayout = (LinearLayout) findViewById(R.id.ll_root);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rotateView = (ImageView) findViewById(R.id.iv_continue_rotate);
        tipsView = (TextView) findViewById(R.id.tv_continue_tips);
        tipsView.setText(time + "秒后消失");

        // Only the first tick is posted here; later ticks are reposted by the handler itself.
        handler.sendEmptyMessageDelayed(2, 1000);

        // 旋转动画
        rotateAnimator = ObjectAnimator.ofFloat(rotateView, "rotation", 0.0f, 360f);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(3000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    public void setAnimId(int mAnimId) {
        this.mAnimId = mAnimId;
    }

    @Override
    public void dismiss() {
        // Removing pending ticks keeps the handler from updating a closed dialog, and cancelling
        // stops the infinite rotation.
        if (handler.hasMessages(2)) {
            handler.removeMessages(2);
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        super.dismiss();
    }

    public static void showDialog(Context context) {
        ShareContinueFailDialog shareContinueFailDialog = new ShareContinueFailDialog(context, R.style.custom_common_dialog);
        // setAnimId has to come before show so that onCreate can apply the scale animation to the
        // window.
        shareContinueFailDialog.setAnimId(R.style.dialog_scale);
        shareContinueFailDialog.setCanceledOnTouchOutside(true);
        shareContinueFailDialog.show();
    }
}
