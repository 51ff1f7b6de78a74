/*
 * Tab that shows a default icon, a separately animated selected icon and a one-time tips view
 * controlled by the persisted "find_answer_tips" flag. initChildView and configDot read the flag,
 * which defaults to true, to show or hide mTipsView, but configDot honours it only when
 * mRedDotType is 1. Selecting the tab makes mScaleView visible and, if the tips are showing, fades
 * them out and stores false so they stay hidden afterwards. onScaleAnimationBySpringWayOne scales
 * and fades in mScaleView, then hands off to startZoomToAlpha when the scale ends. Deselecting
 * stops both stored animators and hides mScaleView.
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

public class WkTabOnline extends WkBaseTab {

    /**
     * Outer set around the scale-up, kept so setSelected(false) can stop it; replaced on every
     * startScaleAnimation call and null until the first one.
     */
    public AnimatorSet scaleAnimatorSet;
    /**
     * Fade-in started alongside the scale, held so deselection can stop it as well.
     */
    public ObjectAnimator alphaAnimator;

    public WkTabOnline(Context context) {
        super(context);
    }

    public WkTabOnline(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initChildView() {
        setTabTextRes(R.string.tab_spec_online);
        // 设置tips显示与隐藏
        boolean isShowTips = SharedPreferenceCache.getInstance(WKApplication.instance()).getBoolean(
                "find_answer_tips", true);
        // Because the flag defaults to true, the tips show until tipsOutAnimator has committed
        // false.
        if (isShowTips) {
            mTipsView.setVisibility(View.VISIBLE);
        } else {
            mTipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void configDot() {
        // Only red-dot type 1 lets the persisted flag show the tips; every other type hides them
        // whatever the flag says.
        if (mRedDotType == 1) {
            // 设置tips显示与隐藏
            boolean isShowTips = SharedPreferenceCache.getInstance(WKApplication.instance()).getBoolean(
                    "find_answer_tips", true);
            if (isShowTips) {
                mTipsView.setVisibility(View.VISIBLE);
            } else {
                mTipsView.setVisibility(View.GONE);
            }
        } else {
            mTipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTabImageResource() {
        mDefaultView.setImageResource(R.drawable.tab_ic_online_class_uncheckeded);
        mScaleView.setImageResource(R.drawable.tab_ic_online_class_checkeded);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (!selected) {
            if (scaleAnimatorSet != null) {
                // end() first moves the animation to its final values, and cancel() follows.
                scaleAnimatorSet.end();
                scaleAnimatorSet.cancel();
            }
            if (alphaAnimator != null) {
                alphaAnimator.end();
                alphaAnimator.cancel();
            }
            // clearAnimation affects view Animation objects only, not these property animators,
            // which are stopped above.
            mScaleView.clearAnimation();
            mScaleView.setVisibility(INVISIBLE);
        } else {
            mScaleView.setVisibility(VISIBLE);
            // 设置tips显示与隐藏
            if (mTipsView.getVisibility() == View.VISIBLE) {
                tipsOutAnimator(mTipsView);
            }
        }
    }

    @Override
    public void onScaleAnimationBySpringWayOne() {
        super.onScaleAnimationBySpringWayOne();
        // Runs the icon animation after the base class's own spring step.
        startScaleAnimation(mScaleView);
    }

    @Override
    public void startScaleInDefault(final View view) {
        try {
            // Visibility is forced first because the view may have been left hidden; the fade then
            // runs from 0 to 1 over 500 ms.
            view.setVisibility(View.VISIBLE);
            // 透明变化
            ObjectAnimator alphaAnimtor = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            alphaAnimtor.setDuration(500);// 动画时间
            alphaAnimtor.setInterpolator(new LinearInterpolator());// 设置匀速变化的动画
            alphaAnimtor.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Fades the given view from 1 to 0 over 600 ms and sets it to GONE when the fade ends. It also
     * stores false right away, so later initChildView and configDot calls keep the tips hidden.
     * Any error is only logged.
     */
    public void tipsOutAnimator(final View view) {
        try {
            // Puts mScaleView at the top of its parent's drawing order while the tips fade.
            mScaleView.bringToFront();
            // 透明变化
            ObjectAnimator alphaAnimtor = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
            alphaAnimtor.setDuration(600);// 动画时间
            alphaAnimtor.setInterpolator(new LinearInterpolator());// 设置匀速变化的动画
            alphaAnimtor.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    view.setVisibility(View.GONE);
                }
            });
            alphaAnimtor.start();
            // tips显示过后，不多次显示
            SharedPreferenceCache.getInstance(WKApplication.instance()).commitBoolean(
                    "find_answer_tips", false);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换tab，完成动画
     */
    private void startScaleAnimation(final View view) {
        try {
            // Both axes grow from 0 to 1 together in a 200 ms inner set. The outer
            // scaleAnimatorSet wraps it only to carry the end listener that calls
            // startZoomToAlpha.
            view.setVisibility(View.VISIBLE);
            // 放大、缩小
            ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
            ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f);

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
