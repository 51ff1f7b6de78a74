/*
 * Builds a vertical layout with an icon on top and a text label below, where the icon plays an
 * animation loaded from resources. Callers set padding, image and text with the setters, and
 * switch the animation on and off with startRotate and stopRotate.
 */
package com.baidu.searchbox.video.videoplayer.ui.half;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.videoplayer.old.R;

public class BdVideoRoateImage extends LinearLayout {

    public Context mContext;
    public Animation rotateAnimation;
    public ImageView rotateIcon;
    public TextView mTextView;

    public BdVideoRoateImage(Context context) {
        super(context);
        mContext = context;
        setOrientation(VERTICAL);

        init();
    }

    private void init() {
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.player_zeus_refresh_ani);
        // This duration replaces whatever the loaded animation resource specifies.
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new LinearInterpolator() {
            @Override
            public float getInterpolation(float input) {
                // Progress is quantized into three steps instead of running smoothly: input from 0
                // up to 0.4 gives 0.4, from 0.4 up to 0.8 gives 0.8, and 0.8 or more gives 1. For
                // example, at 500 ms of 1000 the input is 0.5, which gives 0.8. The 0.2 value is
                // returned only for negative input.
                float ret = 0.2f;
                if (input >= 0.8f) {
                    ret = 1;
                } else if (input >= 0.4f) {
                    ret = 0.8f;
                } else if (input >= 0) {
                    ret = 0.4f;
                }
                return ret;
            }
        });
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        rotateIcon = new ImageView(mContext);
        rotateIcon.setImageResource(R.drawable.zeus_player_baywin_refresh);
        rotateIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rotateIcon.setAnimation(rotateAnimation);
        addView(rotateIcon, lp);

        lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        mTextView = new TextView(mContext);
        addView(mTextView, lp);
    }

    public void setInterval(int interval) {
        // The same pixel value pads all four sides of the icon.
        rotateIcon.setPadding(interval, interval, interval, interval);
    }

    public void setImageRes(int resId) {
        rotateIcon.setImageResource(resId);
    }

    public void setText(String text, int textSize, int textColor) {
        mTextView.setText(text);
        // The size is taken in raw pixels, not sp.
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        mTextView.setTextColor(textColor);
    }

    public void startRotate() {
        // Clearing first makes a repeated startRotate restart the animation from the beginning.
        rotateIcon.clearAnimation();
        rotateIcon.startAnimation(rotateAnimation);
    }

    public void stopRotate() {
        rotateIcon.clearAnimation();
    }

}
