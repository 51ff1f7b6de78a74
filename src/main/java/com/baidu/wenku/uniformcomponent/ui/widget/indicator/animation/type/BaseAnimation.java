package com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.type;

import android.animation.Animator;

import com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.controller.ValueController;

/**
 * An indicator animation: the subclass builds its animator, whose frames go to the listener.
 */
public abstract class BaseAnimation {
    public static final long DEFAULT_ANIMATION_TIME = 350;

    public long animationDuration = DEFAULT_ANIMATION_TIME;
    public ValueController.UpdateListener listener;
    public Animator animator;

    public BaseAnimation(ValueController.UpdateListener listener) {
        this.listener = listener;
        this.animator = createAnimator();
    }

    public abstract Animator createAnimator();

    /**
     * Moves the animation to the given fraction (0 to 1) of its run, as a swipe does.
     */
    public abstract BaseAnimation setProgress(float progress);

    public BaseAnimation duration(long duration) {
        animationDuration = duration;
        return this;
    }

    public BaseAnimation setDelay(long delay) {
        if (animator != null) {
            animator.setStartDelay(delay);
        }
        return this;
    }

    public void start() {
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }
    }

    public void end() {
        if (animator != null && animator.isStarted()) {
            animator.end();
        }
    }
}
