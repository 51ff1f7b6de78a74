/*
 * Animator listener for the tip's fade-out. It keeps the tip visible while its alpha falls, then
 * removes it from layout and clears the shown flag.
 */
package com.baidu.searchbox.feed.widget.floating.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeOutListener extends AnimatorListenerAdapter {

    final FloatingOperationView floatingView;

    FadeOutListener(FloatingOperationView floatingView) {
        this.floatingView = floatingView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // This makes sure the tip is drawn while its alpha drops from 1 to 0.
        floatingView.mTipView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // GONE rather than INVISIBLE, so the fully transparent tip no longer takes up layout
        // space.
        floatingView.mTipView.setVisibility(View.GONE);
        FloatingOperationView.setTipShown(floatingView, false);
    }
}
