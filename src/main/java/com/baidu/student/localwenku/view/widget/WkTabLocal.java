/*
 * Bottom-bar tab that shows a selected icon, mScaleView, over the unselected one, mDefaultView.
 * When the spring callback fires, it grows the selected icon from zero over 300 ms while fading it
 * in over 100 ms, then calls the superclass's startZoomToAlpha. Deselecting stops both stored
 * animators and hides the selected icon, and mDefaultView's visibility is never changed in this
 * class.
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

/**
 * 本地文库tab
 */
public class WkTabLocal extends WkBaseTab {
    /**
     * Fade from the latest playZoomAnimation run; null until the first.
     */
    public ObjectAnimator alphaAnimator;
    /**
     * Outer set holding the grow; its end listener calls startZoomToAlpha.
     */
    public AnimatorSet scaleSet;

    public WkTabLocal(Context context) {
        super(context);
    }

    public WkTabLocal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initChildView() {
        setTabTextRes(R.string.tab_spec_offline_str);
    }

    @Override
    public void setTabImageResource() {
        mDefaultView.setImageResource(R.drawable.tab_ic_offline_unchecked);
        mScaleView.setImageResource(R.drawable.tab_ic_offline_checked);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if(!selected) {
            if (scaleSet != null) {
                // end() snaps the icon to full size and can fire the end listener before cancel(),
                // so startZoomToAlpha may run during deselection.
                scaleSet.end();
                scaleSet.cancel();
            }
            if (alphaAnimator != null) {
                alphaAnimator.end();
                alphaAnimator.cancel();
            }
            mScaleView.clearAnimation();
            // INVISIBLE keeps the icon's layout space, unlike the GONE used by the info tab.
            mScaleView.setVisibility(View.INVISIBLE);
        } else {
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
            // Shown first so the scale and fade are visible even if setSelected had hidden the
            // view.
            view.setVisibility(VISIBLE);
            ObjectAnimator zoomXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 0.0F, 1.0F);
            ObjectAnimator zoomYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 0.0F, 1.0F);
            AnimatorSet zoomSet = new AnimatorSet();
            // The grow runs for 300 ms while the fade below takes 100 ms, so the icon is opaque
            // after a third of the grow.
            zoomSet.setDuration(300);
            zoomSet.playTogether(zoomXAnimator, zoomYAnimator);
            scaleSet = new AnimatorSet();
            scaleSet.playSequentially(zoomSet);
            scaleSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    startZoomToAlpha();

                }
            });
            scaleSet.start();
            alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
            alphaAnimator.setDuration(100);
            alphaAnimator.setInterpolator(new LinearInterpolator());
            alphaAnimator.start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
