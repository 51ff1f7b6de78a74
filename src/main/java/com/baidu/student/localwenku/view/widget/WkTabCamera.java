/*
 * Camera tab icon that overlays a scale image on a default image, both set to the same drawable. A
 * spring animation grows and fades in the scale view, then hides the default view once the growth
 * ends. Deselecting stops the tracked animators, hides the scale view and shows the default view
 * again.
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

public class WkTabCamera extends WkBaseTab {
    public WkTabCamera(Context context) {
        super(context);
    }

    public WkTabCamera(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initChildView() {
        setTabTextRes(R.string.tab_camera);
    }

    @Override
    public void setTabImageResource() {
        mDefaultView.setImageResource(R.drawable.tab_ic_camera_uncheck);
        mScaleView.setImageResource(R.drawable.tab_ic_camera_uncheck);
    }

    /**
     * Latest growth set, kept so setSelected(false) can stop it; null until the first spring
     * animation.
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
        } else {
            if (scaleAnimatorSet != null) {
                // Calling end() before cancel() jumps to the final scale and, if the set is still
                // running, fires the end listener, which hides the default view.
                scaleAnimatorSet.end();
                scaleAnimatorSet.cancel();
            }
            if (alphaAnimator != null) {
                alphaAnimator.end();
                alphaAnimator.cancel();
            }
            view.clearAnimation();
            view.setVisibility(GONE);
            // Runs after end() so the default icon ends up visible even if the end listener has
            // just hidden it.
            mDefaultView.setVisibility(View.VISIBLE);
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


    private void startScaleAndAlphaIn(final View view) {
        try {
            view.setVisibility(VISIBLE);

            ObjectAnimator scalexup = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1.0f);
            ObjectAnimator scaleyup = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(200);
            animatorSet.playTogether(scalexup, scaleyup);

            // The outer set holds only the 200 ms inner set, so its end listener fires once both
            // axes reach full size.
            scaleAnimatorSet = new AnimatorSet();
            scaleAnimatorSet.playSequentially(animatorSet);
            scaleAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    startZoomToAlpha();
                    mDefaultView.setVisibility(View.INVISIBLE);
                }
            });
            scaleAnimatorSet.start();

            // The 100 ms fade starts together with the growth, so the view is fully opaque halfway
            // through it.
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
