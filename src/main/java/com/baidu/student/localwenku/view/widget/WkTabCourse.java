/*
 * Course tab icon that fades a checked image in over an unchecked default image and also manages a
 * tips view. A spring animation grows and fades in the scale view. Selecting the tab while the
 * tips view is visible fades the tips out and stores false under "find_answer_tips". Deselecting
 * stops the two tracked animators and makes the scale view invisible, without changing the default
 * view here.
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
import com.baidu.student.WKApplication;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;

public class WkTabCourse extends WkBaseTab {
    public WkTabCourse(Context context) {
        super(context);
    }

    public WkTabCourse(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initChildView() {
        setTabTextRes(R.string.tab_spec_course);
    }

    @Override
    public void setTabImageResource() {
        mDefaultView.setImageResource(R.drawable.tab_ic_course_unchecked);
        mScaleView.setImageResource(R.drawable.tab_course_checked);
    }

    /**
     * Latest growth set and its fade-in, kept so deselection can stop them; both are null until
     * the first spring animation.
     */
    public AnimatorSet scaleAnimatorSet;
    public ObjectAnimator alphaAnimator;

    /**
     * 更新状态
     *
     * @param selected
     */
    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        View view = mScaleView;
        if (selected) {
            view.setVisibility(VISIBLE);

            // Once a fade has finished, the tips view is GONE, so later selections skip both the
            // fade and the preference write.
            if (mTipsView.getVisibility() == View.VISIBLE)
                tipsOutAnimator(mTipsView);

        } else {
            if (scaleAnimatorSet != null) {
                // Calling end() before cancel() jumps the view to full scale and alpha and, if the
                // set is still running, fires its end listener before the view is hidden.
                scaleAnimatorSet.end();
                scaleAnimatorSet.cancel();
            }
            if (alphaAnimator != null) {
                alphaAnimator.end();
                alphaAnimator.cancel();
            }
            view.clearAnimation();
            view.setVisibility(INVISIBLE);
        }
    }

    /**
     * 放大-缩小动画
     */
    @Override
    public void onScaleAnimationBySpringWayOne() {
        super.onScaleAnimationBySpringWayOne();
        startScaleAndAlphaIn(mScaleView);
    }

    @Override
    public void startScaleInDefault(View view) {
        try {
            view.setVisibility(VISIBLE);
            ObjectAnimator alphaAnimator;
            alphaAnimator =
                    ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
            alphaAnimator.setDuration(500);
            alphaAnimator.setInterpolator(new LinearInterpolator());
            alphaAnimator.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void tipsOutAnimator(final View view) {
        try {
            // Raises the scale view to the top of its parent's drawing order before the tips start
            // fading.
            mScaleView.bringToFront();

            ObjectAnimator alphaAnimator;
            alphaAnimator =
                    ObjectAnimator.ofFloat(view, "alpha", 1.0f, 0.0f);
            alphaAnimator.setDuration(600);
            alphaAnimator.setInterpolator(new LinearInterpolator());
            alphaAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The tips view becomes GONE only after the 600 ms fade, so it keeps its space
                    // until then.
                    view.setVisibility(GONE);
                }
            });
            alphaAnimator.start();

            // The flag is written as soon as the fade starts, not when it ends, so it is already
            // false if the fade is interrupted.
            SharedPreferenceCache.getInstance(WKApplication.instance()).
                    commitBoolean("find_answer_tips", false);

        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void startScaleAndAlphaIn(final View view) {
        try {
            view.setVisibility(VISIBLE);

            ObjectAnimator scalexup = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1.0f);
            ObjectAnimator scaleyup = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            // At 300 ms, the 100 ms fade-in finishes within the first third of the growth.
            animatorSet.setDuration(300);
            animatorSet.playTogether(scalexup, scaleyup);

            scaleAnimatorSet = new AnimatorSet();
            scaleAnimatorSet.playSequentially(animatorSet);
            scaleAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    startZoomToAlpha();
                }
            });
            scaleAnimatorSet.start();

            alphaAnimator =
                    ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
            alphaAnimator.setDuration(100);
            alphaAnimator.setInterpolator(new LinearInterpolator());
            alphaAnimator.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
