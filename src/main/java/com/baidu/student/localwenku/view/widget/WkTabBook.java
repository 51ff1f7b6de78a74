/*
 * Bottom-tab widget for the local book tab, built on WkBaseTab: it sets the tab label and icons
 * and shows a tips view until the tab is first selected. A stored boolean under "find_answer_tips"
 * (default true) decides whether the tips view starts visible. Selecting the tab fades the tips
 * out and stores false, so later reads keep them hidden. The spring scale callback grows the
 * checked icon from zero while fading it in, and the two animator fields let deselection stop that
 * animation midway.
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

public class WkTabBook extends WkBaseTab {
    /**
     * Both fields hold the animations last started by startScaleInAnimation so setSelected(false)
     * can stop them; they stay null until that method first runs.
     */
    private AnimatorSet scaleAnimatorSet;
    private ObjectAnimator alphaAnimator;

    public WkTabBook(Context paramContext) {
        super(paramContext);
    }

    public WkTabBook(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    @Override
    public void initChildView() {
        setTabTextRes(R.string.tab_spec_localbook);
        // With the default of true, tips show until tipsOutAnimator has stored false.
        if (SharedPreferenceCache.getInstance(WKApplication.instance()).getBoolean("find_answer_tips", true)) {
            mTipsView.setVisibility(View.VISIBLE);
        } else {
            mTipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void configDot() {
        // Only red dot type 1 lets the stored flag show the tips; any other type hides them
        // whatever the flag holds.
        if (mRedDotType == 1) {
            if (SharedPreferenceCache.getInstance(WKApplication.instance()).getBoolean("find_answer_tips", true)) {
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
        mDefaultView.setImageResource(R.drawable.tab_ic_local_book_uncheckeded);
        mScaleView.setImageResource(R.drawable.tab_ic_local_book_checkeded);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        if (!selected) {
            if (scaleAnimatorSet != null) {
                // end() jumps to the final values and notifies listeners, so the scale set's
                // listener still calls startZoomToAlpha here before cancel().
                scaleAnimatorSet.end();
                scaleAnimatorSet.cancel();
            }
            if (alphaAnimator != null) {
                alphaAnimator.end();
                alphaAnimator.cancel();
            }
            mScaleView.clearAnimation();
            // INVISIBLE hides the checked icon but keeps its layout space.
            mScaleView.setVisibility(View.INVISIBLE);
        } else {
            mScaleView.setVisibility(View.VISIBLE);
            // Tips fade only while visible, so later selections neither rerun the fade nor rewrite
            // the preference.
            if (mTipsView.getVisibility() == View.VISIBLE) {
                tipsOutAnimator(mTipsView);
            }
        }
    }

    @Override
    public void onScaleAnimationBySpringWayOne() {
        super.onScaleAnimationBySpringWayOne();
        startScaleInAnimation(mScaleView);
    }

    @Override
    public void startScaleInDefault(final View view) {
        try {
            view.setVisibility(View.VISIBLE);
            // This local animator shadows the field, so setSelected(false) does not stop this
            // fade.
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            alphaAnimator.setDuration(500L);
            alphaAnimator.setInterpolator(new LinearInterpolator());
            alphaAnimator.start();
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    protected void tipsOutAnimator(final View view) {
        try {

            // Moves the checked icon in front of the tips view while the tips fade.
            mScaleView.bringToFront();
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
            alphaAnimator.setDuration(600L);
            alphaAnimator.setInterpolator(new LinearInterpolator());
            alphaAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // GONE after the fade also removes the tips view from layout, not just from
                    // sight.
                    view.setVisibility(View.GONE);
                }
            });
            alphaAnimator.start();
            // Stored right after start rather than on end, so the flag turns false even if the
            // fade is interrupted.
            SharedPreferenceCache.getInstance(WKApplication.instance()).putBoolean("find_answer_tips", false);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
    }

    private void startScaleInAnimation(View view) {
        try {
            view.setVisibility(View.VISIBLE);

            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0f, 1f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0f, 1f);

            AnimatorSet animatorSet = new AnimatorSet();
            // A duration set on the AnimatorSet applies to both children, so each axis scales over
            // 300 ms.
            animatorSet.setDuration(300L);
            animatorSet.playTogether(scaleX, scaleY);

            // The outer set wraps the inner one so its end listener fires once, after both axes
            // finish, and then calls startZoomToAlpha.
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

            // This 100 ms fade runs alongside the 300 ms scale, so the icon is fully opaque after
            // a third of the growth.
            alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
            alphaAnimator.setDuration(100L);
            alphaAnimator.setInterpolator(new LinearInterpolator());
            alphaAnimator.start();
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }

    }
}
