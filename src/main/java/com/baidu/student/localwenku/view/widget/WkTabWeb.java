/*
 * Tab with a fixed label that shows a default icon and animates a separate selected icon.
 * Selecting it makes mScaleView visible. onScaleAnimationBySpringWayOne then scales the icon from
 * 0 to 1 on both axes over 200 ms while fading it in over 100 ms, and calls startZoomToAlpha when
 * the scale ends. Deselecting stops both stored animators and hides mScaleView; this tab has no
 * tips handling.
 */
package com.baidu.student.localwenku.view.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.baidu.student.R;

public class WkTabWeb extends WkBaseTab{

    /**
     * Stored so setSelected(false) can stop a scale that is still running; replaced on every
     * startScaleAnimation call.
     */
    public AnimatorSet scaleAnimatorSet;
    public ObjectAnimator alphaAnimator;
    public WkTabWeb(Context context) {
        super(context);
    }

    public WkTabWeb(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initChildView() {
        setTabText("活动");
    }

    @Override
    public void setTabImageResource() {
        mDefaultView.setImageResource(R.drawable.tab_ic_offline_unchecked);
        mScaleView.setImageResource(R.drawable.tab_ic_offline_checked);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (!selected) {
            // Both animators stay null until the first spring animation, which is why they are
            // checked here.
            if (scaleAnimatorSet != null) {
                scaleAnimatorSet.end();
                scaleAnimatorSet.cancel();
            }
            if (alphaAnimator != null) {
                alphaAnimator.end();
                alphaAnimator.cancel();
            }
            // Property animators are stopped above; clearAnimation covers only view Animation
            // objects.
            mScaleView.clearAnimation();
            mScaleView.setVisibility(INVISIBLE);
        } else {
            mScaleView.setVisibility(VISIBLE);

        }
    }

    @Override
    public void onScaleAnimationBySpringWayOne() {
        super.onScaleAnimationBySpringWayOne();
        // Animates the selected icon after the base class's spring step.
        startScaleAnimation(mScaleView);
    }



    /**
     * 切换tab，完成动画
     */
    private void startScaleAnimation(final View view) {
        try {
            view.setVisibility(View.VISIBLE);
            // 放大、缩小
            ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
            ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f);

            // The inner set plays both scale axes together; the outer set holds the end listener
            // that chains into startZoomToAlpha.
            AnimatorSet AnimatorSet = new AnimatorSet();
            AnimatorSet.setDuration(200);
            AnimatorSet.playTogether(scaleAnimatorX, scaleAnimatorY);

            scaleAnimatorSet = new AnimatorSet();
            scaleAnimatorSet.playSequentially(AnimatorSet);
            scaleAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    startZoomToAlpha();
                }
            });
            scaleAnimatorSet.start();

            // 透明变化
            alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            alphaAnimator.setDuration(100);// 动画时间
            alphaAnimator.setInterpolator(new LinearInterpolator());// 设置匀速变化的动画
            alphaAnimator.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
