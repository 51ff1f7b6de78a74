/*
 * Shows a full-screen guide overlay over a reader RelativeLayout, with three dots pulsing on a
 * shared scale animation. The constructor inflates the overlay, sizes it to match its parent,
 * loads the animation and finds the dots. show adds or reveals the overlay on top and starts the
 * pulse, and hide stops the pulse and detaches the overlay. release also clears guideView, so a
 * later show returns at once.
 */
package com.baidu.bdreader.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.wenku.readermodule.R;

/**
 * Description: 阅读页引导浮层，三个圆点循环缩放
 */
public class PageGuideView {

    public LinearLayout guideView;
    public ImageView leftCircle;
    public ImageView middleCircle;
    public ImageView rightCircle;
    public ScaleAnimation scaleAnim;

    public PageGuideView(Context context) {
        guideView = (LinearLayout) LayoutInflater.from(context)
                .inflate(R.layout.bdreader_reader_page_guide, null, false);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        guideView.setLayoutParams(layoutParams);
        // The cast requires the animation resource to be a scale animation. One instance drives
        // all three dots, so they pulse in step.
        scaleAnim = (ScaleAnimation) AnimationUtils.loadAnimation(context, R.anim.bdreader_guide_scale_anim);
        initView();
    }

    public void initView() {
        leftCircle = (ImageView) guideView.findViewById(R.id.iv_left_cirlce);
        middleCircle = (ImageView) guideView.findViewById(R.id.iv_middle_cirlce);
        rightCircle = (ImageView) guideView.findViewById(R.id.iv_right_cirlce);
    }

    public void setClickListener(View.OnClickListener listener) {
        guideView.setOnClickListener(listener);
        // Returning true consumes every touch, so none reaches the reader page under the overlay,
        // and only the finger lifting is passed on as a click.
        guideView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (guideView != null && event.getAction() == MotionEvent.ACTION_UP)
                    guideView.performClick();
                return true;
            }
        });
    }

    /**
     * Calling it twice does not add the overlay twice. If the overlay is already a child, the
     * parent is made visible again as well.
     */
    public void show(RelativeLayout parent) {
        if (guideView == null) {
            return;
        }
        // 添加到parent中
        int index = parent.indexOfChild(guideView);
        if (index < 0) {
            guideView.setVisibility(View.VISIBLE);
            parent.addView(guideView);
        } else {
            parent.setVisibility(View.VISIBLE);
            guideView.setVisibility(View.VISIBLE);
        }
        // This keeps the overlay above reader views that were added after it.
        guideView.bringToFront();
        startAnim();
    }

    /**
     * It does nothing beyond stopping the animation when the overlay is not attached to this
     * parent.
     */
    public void hide(RelativeLayout parent) {
        stopAnim();
        int index = parent.indexOfChild(guideView);
        if (index >= 0) {
            guideView.setVisibility(View.GONE);
            parent.removeView(guideView);
        }
    }

    public void startAnim() {
        leftCircle.startAnimation(scaleAnim);
        middleCircle.startAnimation(scaleAnim);
        rightCircle.startAnimation(scaleAnim);
    }

    public void stopAnim() {
        leftCircle.clearAnimation();
        middleCircle.clearAnimation();
        rightCircle.clearAnimation();
    }

    /**
     * A null parent still stops the animation and drops the overlay reference.
     */
    public void release(RelativeLayout parent) {
        stopAnim();
        if (guideView != null && parent != null) {
            parent.removeView(guideView);
        }
        guideView = null;
    }
}
