/*
 * Bottom-bar tab that draws its selected state with a second icon, mScaleView, laid over the plain
 * mDefaultView icon, and mTabStyle picks which icon pair is loaded. The spring callback grows the
 * selected icon from zero size while fading it in. When the grow ends, the superclass's
 * startZoomToAlpha runs and the plain icon is hidden. Both animators are kept in fields so that
 * deselecting can stop them before the icons are reset.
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

public class WkTabInfo extends WkBaseTab {
    /**
     * Fade started by playZoomAnimation, replaced on each run and null until the first run.
     */
    public ObjectAnimator alphaAnimator;
    /**
     * Outer set wrapping the 200 ms grow; its end listener completes the hand-off to the selected
     * icon.
     */
    public AnimatorSet scaleSet;

    public WkTabInfo(Context context) {
        super(context);
    }

    public WkTabInfo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void initChildView() {
        setTabTextRes(R.string.tab_spec_info);
    }

    @Override
    public void setTabImageResource() {
        // Styles 0 and 1 each load an unselected/selected pair; any other style value loads no
        // images here.
        if (mTabStyle == 0) {
            mDefaultView.setImageResource(R.drawable.tab_ic_mywenku);
            mScaleView.setImageResource(R.drawable.tab_ic_mywenku_checked);
        } else if (mTabStyle == 1) {
            mDefaultView.setImageResource(R.drawable.tab_icon_zixun_default);
            mScaleView.setImageResource(R.drawable.tab_icon_zixun_sel);
        }
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if(!selected) {
            // end() jumps to final values and fires onAnimationEnd, which hides mDefaultView, so
            // the visibility reset below has to come after it.
            if (scaleSet != null) {
                scaleSet.end();
                scaleSet.cancel();
            }
            if (alphaAnimator != null) {
                alphaAnimator.end();
                alphaAnimator.cancel();
            }
            mScaleView.clearAnimation();
            mScaleView.setVisibility(View.GONE);
            mDefaultView.setVisibility(View.VISIBLE);
        } else {
            // Only made visible here; the grow and fade come from onScaleAnimationBySpringWayOne.
            mScaleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 使用弹簧动画的效果1
     */
    @Override
    public void onScaleAnimationBySpringWayOne() {
        super.onScaleAnimationBySpringWayOne();
        playZoomAnimation(mScaleView);

    }

    private void playZoomAnimation(View view) {
        try {
            view.setVisibility(VISIBLE);
            ObjectAnimator zoomXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0.0F, 1.0F);
            ObjectAnimator zoomYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0.0F, 1.0F);
            AnimatorSet zoomSet = new AnimatorSet();
            zoomSet.setDuration(200);
            zoomSet.playTogether(zoomXAnimator, zoomYAnimator);
            scaleSet = new AnimatorSet();
            scaleSet.playSequentially(zoomSet);
            scaleSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    startZoomToAlpha();
                    mDefaultView.setVisibility(INVISIBLE);
                }
            });
            scaleSet.start();
            // Starts right after the grow, so at 100 ms against 200 ms the icon is fully opaque
            // halfway through growing.
            alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
            alphaAnimator.setDuration(100);
            alphaAnimator.setInterpolator(new LinearInterpolator());
            alphaAnimator.start();
        } catch (Throwable e) {
            // animation failures are ignored
        }
    }
}
