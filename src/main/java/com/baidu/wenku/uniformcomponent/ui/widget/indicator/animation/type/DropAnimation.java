/*
 * Builds an AnimatorSet that animates a width, a height and a radius for an indicator, and reports
 * each step through the inherited listener as one shared AnimationValue. The width runs for the
 * full duration. The height shrinks toward toHeight, and the radius toward two thirds of its
 * value, over the first half, then both return over the second half. setup rebuilds the set only
 * when an argument differs from the last stored values. setProgress seeks each child by hand
 * rather than running the set on its own clock.
 */
package com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.type;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;

import com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.controller.ValueController;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.data.value.AnimationValue;

public class DropAnimation extends BaseAnimation {
    /**
     * One instance is reused and mutated for every update, so listeners receive the same object
     * each time.
     */
    private AnimationValue  value = new AnimationValue();
    private int             fromWidth;
    private int             toWidth;
    private int             fromHeight;
    private int             toHeight;
    private int             radius;

    public DropAnimation(ValueController.UpdateListener listener) {
        super(listener);
    }

    private enum AnimationType {
        Width,
        Height,
        Radius
    }

    @NonNull
    @Override
    public AnimatorSet createAnimator() {
        // Returns an empty set; setup adds the child animators to it.
        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        return set;
    }

    @Override
    public DropAnimation setProgress(float progress) {
        // Before setup builds a set, this does nothing. For example, a duration of 300 and
        // progress 0.8 give playTime 240. A half-length child seen before the first full-length
        // child is clamped to 150. Once a full-length child has been passed, each later
        // half-length child gets 240 − 150 = 90, so the reverse half only starts moving after the
        // midpoint.
        if (animator != null){
            long playTime = (long)(progress * animationDuration);
            AnimatorSet set = (AnimatorSet) animator;
            int index = 0;
            for (Animator ani : set.getChildAnimations()) {
                ValueAnimator valueAnimator = (ValueAnimator)ani;
                long duration = valueAnimator.getDuration();
                long currentPlayTime = playTime;
                // 根据被包动画duration设置其播放时间
                if (index != 0){
                    currentPlayTime = currentPlayTime - duration;
                }
                // Children whose shifted time is still negative are skipped and keep their last
                // value.
                if (currentPlayTime < 0){
                    continue;
                }
                if (currentPlayTime >= duration){
                    currentPlayTime = duration;
                }
                // Seeking a child fires its update listener, which is how applyValue pushes the
                // new width, height or radius.
                if (valueAnimator.getValues() != null && valueAnimator.getValues().length > 0){
                    valueAnimator.setCurrentPlayTime(currentPlayTime);
                }
                if (index == 0 && duration >= animationDuration) {
                    index = 1; // 第一个动画结束进入第2个动画
                }
            }
        }
        return this;
    }

    @Override
    public DropAnimation setDelay(long delay) {
        super.setDelay(delay);
        return this;
    }

    /**
     * If every argument equals the stored values, the existing set is kept, including the zero
     * defaults before the first call. So all-zero arguments leave animator unset on a fresh
     * instance.
     */
    public DropAnimation setup(int fromWidth, int toWidth, int fromHeight, int toHeight, int radius) {
        if (isChanged(fromWidth, toWidth, fromHeight, toHeight, radius)) {
            animator = createAnimator();

            this.fromWidth = fromWidth;
            this.toWidth = toWidth;
            this.fromHeight = fromHeight;
            this.toHeight = toHeight;
            this.radius = radius;

            // Truncated to an int. For example, radius 12 gives 8, and radius 10 gives 6.
            int loopRadius = (int)(radius / 1.5);

            // Integer division, so an odd duration such as 301 gives halves of 150 each.
            long halfDuration = (animationDuration / 2);
            AnimatorSet animatorSet = (AnimatorSet) animator;
            ValueAnimator widthAnimation = createValueAnimator(fromWidth, toWidth, animationDuration, AnimationType.Width);
            ValueAnimator heightAnimation = createValueAnimator(fromHeight, toHeight, halfDuration, AnimationType.Height);
            ValueAnimator radiusAnimation = createValueAnimator(radius, loopRadius, halfDuration, AnimationType.Radius);
            ValueAnimator heightReverseAnimation = createValueAnimator(toHeight, fromHeight, halfDuration, AnimationType.Height);
            ValueAnimator radiusReverseAnimation = createValueAnimator(loopRadius, radius, halfDuration, AnimationType.Radius);

            // both reverse animations start once the forward height animation has ended
            animatorSet.play(heightAnimation).with(radiusAnimation).with(widthAnimation).before(heightReverseAnimation)
                    .before(radiusReverseAnimation);
        }
        return this;
    }

    private ValueAnimator createValueAnimator(int fromValue, int toValue, long duration, AnimationType type){
        ValueAnimator animation = ValueAnimator.ofInt(fromValue, toValue);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(duration);
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyValue(animation, type);
            }
        });
        return animation;
    }

    /**
     * Only the field matching the animator's type changes. The others keep their last values from
     * their own animators.
     */
    private void applyValue(ValueAnimator animation, AnimationType type){
        int animateValue = (int) animation.getAnimatedValue();
        switch (type) {
            case Width:  value.setWidth(animateValue); break;
            case Height: value.setHeight(animateValue); break;
            case Radius: value.setRadius(animateValue); break;
        }
        if (listener != null) {
            listener.onAnimationValueUpdated(value);
        }
    }

    /**
     * Compares against the fields last stored by setup, in declaration order, and returns at the
     * first mismatch.
     */
    private boolean isChanged(int fromWidth, int toWidth, int fromHeight, int toHeight, int radius) {
        if (this.fromWidth != fromWidth) {
            return true;
        } else if (this.toWidth != toWidth) {
            return true;
        } else if (this.fromHeight != fromHeight) {
            return true;
        } else if (this.toHeight != toHeight) {
            return true;
        } else return this.radius != radius;
    }
}
