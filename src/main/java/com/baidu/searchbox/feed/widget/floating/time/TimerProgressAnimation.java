package com.baidu.searchbox.feed.widget.floating.time;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 领到金币时计时圆环的弹跳：放大到 1.2 倍再回到原大小
 */
public class TimerProgressAnimation extends Animation {
    private static final float MAX_SCALE = 0.2f;
    private int mPivotX;
    private int mPivotY;

    public TimerProgressAnimation() {
        setDuration(600);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        mPivotX = width / 2;
        mPivotY = height / 2;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // 0 -> 0.5 放大，0.5 -> 1 缩回
        float scale = 1f + MAX_SCALE * (1f - Math.abs(interpolatedTime * 2f - 1f));
        t.getMatrix().setScale(scale, scale, mPivotX, mPivotY);
    }
}
