/*
 * Animation update listener that passes each frame's ValueAnimator, together with the FloatView it
 * was built for, to FloatView's static handleAnimationUpdate method.
 */
package com.baidu.wenku.usercenter.main.view.widget;

import android.animation.ValueAnimator;

public final class FloatViewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final FloatView floatView;

    public FloatViewAnimatorUpdateListener(FloatView floatView) {
        this.floatView = floatView;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        FloatView.handleAnimationUpdate(this.floatView, valueAnimator);
    }
}
