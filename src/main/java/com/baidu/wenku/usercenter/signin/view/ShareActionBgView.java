/*
 * Draws two concentric stroked rings in a fixed 132dp square and animates them outward. While the
 * view is attached, a repeating ValueAnimator nudges both radii by 0.1dp per step, wraps each from
 * 65dp back to 52dp, and requests a redraw. onDraw maps each radius linearly onto a color between
 * the two translucent colors, so a ring fades as it grows. Attaching starts the animation;
 * detaching ends it and drops the animator.
 */
package com.baidu.wenku.usercenter.signin.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * @ClassName ShareActionBgView
 * @Description 签到活动——分享记录，连续签到动画中的双层圆环背景
 */
public class ShareActionBgView extends View {
    private Paint mPaint;
    private int width;
    private float mDensity;

    // 每个圆环的半径
    private float outerRadius = 58f;
    /**
     * Radii are kept in dp and scaled by mDensity only in onDraw; starting 6dp apart keeps the two
     * rings out of step as they grow.
     */
    private float innerRadius = 52f;

    private ValueAnimator animator;
    /**
     * Last integer emitted by the animator; updates carrying the same value are skipped, so the
     * radii step at most once per distinct value, roughly 10 steps per 160ms cycle.
     */
    private int animValue;

    // 起始颜色#eeb158，带透明度
    private int startColor = Color.parseColor("#57eeb158");
    // 结束颜色#eeb158，带透明度
    private int endColor = Color.parseColor("#1feeb158");

    private ArgbEvaluator argbEvaluator;

    public ShareActionBgView(Context context) {
        this(context, null);
    }

    public ShareActionBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareActionBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setStrokeWidth(1.0f * mDensity);
        mPaint.setStyle(Paint.Style.STROKE);

        argbEvaluator = new ArgbEvaluator();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size ignores the measure specs and is always a 132dp square; the largest ring, 65dp
        // plus half of the 1dp stroke, fits inside the 66dp half-width.
        setMeasuredDimension((int) (132 * mDensity), (int) (132 * mDensity));
        width = getMeasuredWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //外圈的圆环，线宽1，初始半径58dp，颜色渐变
        float percentFraction = (outerRadius - 52.0f) / 13.0f;
        // The fraction is 0 at 52dp and 1 at 65dp; e.g. the outer start radius of 58dp gives 6/13
        // ≈ 0.46, a color a little under halfway from startColor to endColor.
        int currentColor = (int) argbEvaluator.evaluate(percentFraction, startColor, endColor);
        mPaint.setColor(currentColor);
        canvas.drawCircle(width / 2, width / 2, outerRadius * mDensity, mPaint);

        //内圈的圆环，线宽1，初始半径52dp，颜色渐变
        float percentFraction2 = (innerRadius - 52.0f) / 13.0f;
        int currentColor2 = (int) argbEvaluator.evaluate(percentFraction2, startColor, endColor);
        mPaint.setColor(currentColor2);
        // Both rings share the one Paint, so its color has to be set right before each drawCircle.
        canvas.drawCircle(width / 2, width / 2, innerRadius * mDensity, mPaint);
    }

    private void startAnim() {
        if (animator == null) {
            // Built only when absent; stopAnim nulls it, so each re-attach creates a fresh
            // animator while the radii keep their last values.
            animator = ValueAnimator.ofInt(0, 10);
            animator.setDuration(160);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (int) animation.getAnimatedValue();
                    if (value == animValue) {
                        return;
                    }
                    animValue = value;

                    // 外圈圆环，半径从52dp不断增大到65
                    if (outerRadius == 65.0f) {
                        // Reset happens only on exact equality with 65; the clamp below makes sure
                        // that value is reached despite 0.1 float rounding, and going from 52
                        // takes about 130 steps.
                        outerRadius = 52.0f;
                    } else {
                        // 0.1 is a double; the compound assignment narrows the sum back to float.
                        outerRadius += 0.1;
                        if (outerRadius > 65f) {
                            outerRadius = 65f;
                        }
                    }

                    // 内圈圆环，半径从52dp不断增大到65
                    if (innerRadius == 65.0f) {
                        innerRadius = 52.0f;
                    } else {
                        innerRadius += 0.1;
                        if (innerRadius > 65f) {
                            innerRadius = 65f;
                        }
                    }

                    // Schedules onDraw so it reads the new radii and colors.
                    postInvalidate();
                }
            });
        }
        if (animator != null && !animator.isRunning()) {
            animator.start();
        }
    }

    private void stopAnim() {
        if (animator != null && animator.isRunning()) {
            // Ending it stops the infinite repeat, so updates no longer invalidate a view that has
            // left the window.
            animator.end();
        }
        if (animator != null) {
            animator = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnim();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnim();
    }
}
