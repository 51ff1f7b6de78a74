/*
 * Find-answer tab icon that grows and fades a checked image in over an unchecked default when the
 * base spring animation runs. Deselecting ends and cancels the two tracked animators, clears any
 * view animation and makes the scale view invisible. Selecting only makes it visible again.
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

public class WkTabFindAnswer extends WkBaseTab {
    public WkTabFindAnswer(Context context) {
        super(context);
    }

    public WkTabFindAnswer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void initChildView() {
        setTabTextRes(R.string.tab_spec_findanswer);
    }

    @Override
    public void setTabImageResource() {
        mDefaultView.setImageResource(R.drawable.tab_ic_find_answer_uncheckeded);
        mScaleView.setImageResource(R.drawable.tab_ic_find_answer_checkeded);
    }

    /**
     * Latest growth set and fade-in, used by setSelected(false) to stop them; both are null until
     * the first spring animation, which the null checks allow for.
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
                // Calling end() first snaps scale and alpha to 1 and, if the set is still running,
                // fires the end listener, so startZoomToAlpha is still called before the view is
                // hidden.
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

    private void startScaleAndAlphaIn(final View view) {
        try {
            view.setVisibility(VISIBLE);

            ObjectAnimator scalexup = ObjectAnimator.ofFloat(view, "scaleX", 0.0f, 1.0f);
            ObjectAnimator scaleyup = ObjectAnimator.ofFloat(view, "scaleY", 0.0f, 1.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(200);
            animatorSet.playTogether(scalexup, scaleyup);

            scaleAnimatorSet = new AnimatorSet();
            // The outer set wraps only the 200 ms inner set, so its listener runs once, after both
            // axes reach full size.
            scaleAnimatorSet.playSequentially(animatorSet);
            scaleAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    startZoomToAlpha();
                }
            });
            scaleAnimatorSet.start();

            // Runs alongside the growth, so at 100 ms the view is opaque when the growth is half
            // done.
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
