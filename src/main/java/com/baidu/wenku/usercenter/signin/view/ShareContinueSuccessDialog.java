/*
 * Shows a centred, dimmed dialog reporting a granted gift. It fills in the amount and name from
 * data, and the exchange-ratio line when one is present. It spins an icon without end and counts
 * down once per second through handler messages, closing itself when the count runs out. dismiss
 * stops the spin and any pending tick, then closes the window only for a live Activity. showDialog
 * is the usual entry: it applies the theme and scale animation and lets an outside touch cancel.
 */
package com.baidu.wenku.usercenter.signin.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.wenku.uniformbusinesscomponent.model.SignGiftActionModel;
import com.baidu.wenku.usercenter.R;

/**
 * 成功领取提示dialog
 *
 */
public class ShareContinueSuccessDialog extends Dialog {

    private Context mContext;

    private ImageView rotateIcon;

    private TextView numText;

    private TextView descText;

    private TextView tipsText;

    private SignGiftActionModel.Data data;

    /**
     * -1 means no custom window animation. onCreate reads this once, on the first show(), so
     * setAnimId must come before that.
     */
    private int mAnimId = -1;

    /**
     * Seconds left, shown in tipsText. Only the handler lowers it.
     */
    private int time = 5;

    private ObjectAnimator rotateAnimator = null;

    public ShareContinueSuccessDialog(Context context, int theme, SignGiftActionModel.Data data) {
        super(context, theme);
        mContext = context;
        this.data = data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        if (mAnimId != -1) {
            window.setWindowAnimations(mAnimId);
        }
        getWindow().setDimAmount(0.85f);
        setContentView(R.layout.sign_continue_gift_success);

        rotateIcon = (ImageView) findViewById(R.id.iv_continue_rotate);
        numText = (TextView) findViewById(R.id.tv_continue_num);
        descText = (TextView) findViewById(R.id.tv_continue_desc);
        tipsText = (TextView) findViewById(R.id.tv_continue_tips);

        // When data is null, the number and description views keep whatever the layout defines.
        if (data != null) {
            numText.setText("+" + data.num + " " + data.name);

            SignGiftActionModel.Data.ExchangeRatio ratio = data.exchangeRatio;
            if (ratio != null) {
                descText.setText("凑够" + ratio.bean + data.name + "可兑换 " + ratio.ticket + "下载券");
            }
        }

        tipsText.setText(time + "秒后消失");
        // Message type 1 is the only tick type used; dismiss removes any pending one.
        handler.sendEmptyMessageDelayed(1, 1000);

        // Turns 0 to 360 degrees in 3000 ms with a linear interpolator, restarting forever, so the
        // icon spins steadily at one turn per 3 s until dismiss ends it.
        rotateAnimator = ObjectAnimator.ofFloat(rotateIcon, "rotation", new float[]{0, 360});
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(3000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    /**
     * Countdown trace starting from time 5: the text reads 5, then 4, 3, 2 and 1, one second
     * apart. The tick that finds time equal to 1 dismisses, so the dialog stays up about 5 s.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The check comes before the decrement, so the value 1 stays visible for a full second
            // before closing.
            if (time == 1) {
                dismiss();
                return;
            }

            time--;
            tipsText.setText(time + "秒后消失");
            handler.sendEmptyMessageDelayed(1, 1000);
        }
    };

    public void setAnimId(int animId) {
        mAnimId = animId;
    }

    @Override
    public void dismiss() {
        // The animator and timer are stopped even when the window itself is not closed below.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.end();
        }
        if (handler.hasMessages(1)) {
            handler.removeMessages(1);
        }
        if (isShowing()) {
            // super.dismiss runs only for an Activity that is not finishing. With any other
            // context the window stays open, although spin and countdown have stopped.
            if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
                super.dismiss();
            }
        }
    }

    public static void showDialog(Context context, SignGiftActionModel.Data data) {
        ShareContinueSuccessDialog dialog = new ShareContinueSuccessDialog(context, R.style.custom_common_dialog, data);
        dialog.setAnimId(R.style.dialog_scale);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

}
