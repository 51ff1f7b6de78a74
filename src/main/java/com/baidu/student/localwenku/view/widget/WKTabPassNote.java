/*
 * Sets up the pass-note tab of the bottom bar: it gives the tab its own text and icon resources,
 * and adds its own selection and pop-in animations on top of WkBaseTab. When the red-dot type is
 * 1, it shows a one-time tips view instead of the base red dot. Selecting the tab shows the
 * selected icon and fades the tips view out; the fade also stores a flag, so later configDot calls
 * keep the tips hidden. The spring path scales and fades the selected icon in through
 * showViewWithScale. Its animators are kept in the two public fields so that setSelected(false)
 * can stop them.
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

public class WKTabPassNote extends WkBaseTab {

    /**
     * Fade-in started by showViewWithScale; it is kept so that setSelected(false) can stop it.
     */
    public ObjectAnimator alphaAnimator;

    /**
     * Outer set built in showViewWithScale; its end listener calls startZoomToAlpha.
     */
    public AnimatorSet scaleAnimatorSet;

    public WKTabPassNote(Context context) {
        super(context);
    }

    public WKTabPassNote(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initChildView() {
        setTabTextRes(R.string.tab_spec_note);
    }

    /**
     * Replaces the base dot logic. With red-dot type 1, the tips view is shown until
     * tipsOutAnimator stores false under find_answer_tips, and the default of true shows it on the
     * first run. mDotsView is not touched here.
     */
    @Override
    public void configDot() {
        if (mRedDotType == 1) {
            boolean firstShown = SharedPreferenceCache.getInstance(WKApplication.instance()).getBoolean("find_answer_tips", true);
            mTipsView.setVisibility(firstShown ? View.VISIBLE : View.GONE);
        } else {
            mTipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTabImageResource() {
        mDefaultView.setImageResource(R.drawable.tab_ic_pass_note_uncheckeded);
        mScaleView.setImageResource(R.drawable.tab_ic_pass_note_checkeded);
    }

    @Override
    public void setSelected(boolean selected) {
        // When selected, the base call switches the text views and clears the red dot through
        // hideTabDot.
        super.setSelected(selected);
        if (!selected) {
            // The animators exist only after showViewWithScale has run, hence the null checks.
            // Ending them first jumps the icon to its final values before it is hidden.
            if (scaleAnimatorSet != null) {
                scaleAnimatorSet.end();
                scaleAnimatorSet.cancel();
            }
            if (alphaAnimator != null) {
                alphaAnimator.end();
                alphaAnimator.cancel();
            }
            mScaleView.clearAnimation();
            mScaleView.setVisibility(View.INVISIBLE);
        } else {
            mScaleView.setVisibility(View.VISIBLE);
            // Only a visible tips view is faded out, so the preference write in tipsOutAnimator is
            // skipped once the tips are already gone.
            if(mTipsView.getVisibility()==View.VISIBLE){
                tipsOutAnimator(mTipsView);
            }
        }
    }

    @Override
    public void onScaleAnimationBySpringWayOne() {
        super.onScaleAnimationBySpringWayOne();
        // Adds the icon pop-in on top of the base text reset.
        showViewWithScale(mScaleView);
    }

    /**
     * 以透明度渐显的方式显示view
     *
     * @param view view
     */
    @Override
    public void startScaleInDefault(final View view) {
        // Unlike the base version, this has no visibility check and no scale; it only fades alpha
        // from 0 to 1 over 500 ms.
        try {
            // 设置view显示，同时开始执行动画
            view.setVisibility(View.VISIBLE);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f,
                    1f);
            alpha.setDuration(500);
            alpha.setInterpolator(new LinearInterpolator());
            alpha.start();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

    public void tipsOutAnimator(View tipsView) {
        try {
            // Raises the selected icon in its parent's drawing order so it draws above the tips
            // view while the tips fade out over 600 ms.
            mScaleView.bringToFront();
            ObjectAnimator alpha = ObjectAnimator.ofFloat(tipsView, "alpha", 1f,
                    0f);
            alpha.setDuration(600);
            alpha.setInterpolator(new LinearInterpolator());
            alpha.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // GONE is set only after the fade ends, so the view keeps its layout space
                    // during the fade.
                    tipsView.setVisibility(View.GONE);
                }
            });
            alpha.start();
            // The flag is written as soon as the fade starts, not when it ends, so it is stored
            // even if the animation is cancelled.
            SharedPreferenceCache.getInstance(WKApplication.instance())
                    .commitBoolean("find_answer_tips", false);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void showViewWithScale(View view) {
        try {
            // 设置view显示，同时开始执行动画
            view.setVisibility(View.VISIBLE);
            ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "scaleX",
                    0f, 1f);
            ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "scaleY",
                    0f, 1f);
            // The inner set scales both axes from 0 to 1 together in 200 ms; its local name
            // shadows the field.
            AnimatorSet scaleAnimatorSet = new AnimatorSet();
            scaleAnimatorSet.setDuration(200);
            scaleAnimatorSet.playTogether(translationX, translationY);

            // Wrapping it in a second set gives one stored animator whose end triggers
            // startZoomToAlpha, which the base class leaves empty.
            this.scaleAnimatorSet = new AnimatorSet();
            this.scaleAnimatorSet.playSequentially(scaleAnimatorSet);
            this.scaleAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    startZoomToAlpha();
                }
            });
            this.scaleAnimatorSet.start();
            // The fade-in runs alongside the scale and finishes after 100 ms, while the scale is
            // still running.
            alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            alphaAnimator.setDuration(100);
            alphaAnimator.setInterpolator(new LinearInterpolator());
            alphaAnimator.start();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
