/*
 * Animator listener for the tip's fade-in. It makes the tip visible as the animation starts and
 * marks it shown when the animation ends.
 */
package com.baidu.searchbox.feed.widget.floating.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeInListener extends AnimatorListenerAdapter {

    final FloatingOperationView floatingView;

    FadeInListener(FloatingOperationView floatingView) {
        this.floatingView = floatingView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        floatingView.mTipView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // showTip already set the flag before starting, and this keeps it true once the set ends,
        // whether it ran its course or was ended early.
        FloatingOperationView.setTipShown(floatingView, true);
    }
}
