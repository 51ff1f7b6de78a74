/*
 * Draws an animated loading indicator: a 2-pixel rounded outline plus a sine wave whose area below
 * is filled with one color and whose line is stroked with another. onMeasure caches the size and
 * outline rectangle. Each onDraw advances the phase, rebuilds both wave paths, clears and repaints
 * through refreshView, then schedules the next frame. showLoadingView fades both paints in or out,
 * and the running redraw loop picks up the new colors.
 */
package com.baidu.wenku.newscanmodule.main.view.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class NewScanLoadingView extends View {
    public Paint clearPaint;
    public boolean animationEnabled;
    public RectF bounds;
    public Paint fillPaint;

    /**
     * Horizontal phase in pixels, added to x before the sine; onDraw wraps it back to 0 after one
     * wave period.
     */
    public float offset;
    public Paint strokePaint;
    public Path strokeWavePath;
    public Path fillWavePath;

    /**
     * Cached by initLayoutParams; both stay 0 until the first measure pass, which leaves the wave
     * loop empty.
     */
    public int mHeight;
    public int mWidth;

    /**
     * The fill uses loadingStartColor and the stroke uses loadingEndColor, both as the shown color
     * and as the fade endpoint in showLoadingView.
     */
    public int loadingStartColor = Color.parseColor("#26ffffff");
    public int loadingEndColor = Color.parseColor("#ffffff");

    public NewScanLoadingView(Context context) {
        super(context);
        bounds = new RectF();
        animationEnabled = true;
        offset = 0;
        init();
    }

    public NewScanLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        bounds = new RectF();
        animationEnabled = true;
        offset = 0;
        init();
    }

    public NewScanLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        bounds = new RectF();
        animationEnabled = true;
        offset = 0;
        init();
    }

    private void init() {
        //填充颜色的
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setColor(loadingStartColor);

        //线条颜色的
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setColor(loadingEndColor);
        strokePaint.setStrokeWidth(2f);

        clearPaint = new Paint();
        fillWavePath = new Path();
        strokeWavePath = new Path();

        // Renders into a hardware layer; the CLEAR pass in refreshView erases this layer before
        // each frame.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public void refreshView(Canvas paramCanvas) {
        // Draws nothing when animation is disabled, though onDraw still advances the phase and
        // keeps requesting frames.
        if (animationEnabled && paramCanvas != null) {
            updateWavePath();
            // Clears the canvas first, then paints the outline, the fill and the wave line in that
            // order, so the line sits on top of the fill.
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            paramCanvas.drawPaint(clearPaint);
            paramCanvas.drawRoundRect(bounds, 6.0F, 6.0F, strokePaint);
            paramCanvas.drawPath(fillWavePath, fillPaint);//填充颜色的
            paramCanvas.drawPath(strokeWavePath, strokePaint);//线条颜色的
        }
    }

    public void showLoadingView(boolean paramBoolean) {
        Integer backColor, progressColor;
        //填充颜色的出现和消失
        if (paramBoolean) {
            // Fade in runs the fill from 0 (fully transparent) to loadingStartColor and the stroke
            // from 0 to loadingEndColor, both over 100 ms; ArgbEvaluator interpolates alpha too,
            // so the fill ends at its own translucent alpha.
            backColor = Integer.valueOf(0);
            progressColor = Integer.valueOf(loadingStartColor);
            ValueAnimator backgroundValueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), backColor, progressColor);
            backgroundValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int color = (Integer) animation.getAnimatedValue();
                    fillPaint.setColor(color);
                }
            });

            backColor = Integer.valueOf(0);
            progressColor = Integer.valueOf(loadingEndColor);
            //线条颜色的出现和消失
            ValueAnimator borderValueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), backColor, progressColor);
            borderValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int color = (Integer) animation.getAnimatedValue();
                    strokePaint.setColor(color);
                }
            });
            backgroundValueAnimator.setDuration(100);
            borderValueAnimator.setDuration(100);
            backgroundValueAnimator.start();
            borderValueAnimator.start();
        } else {
            // Fade out mirrors the branch above; afterwards both paints stay transparent until
            // showLoadingView(true) or setLoadingColor.
            progressColor = Integer.valueOf(0);
            backColor = Integer.valueOf(loadingStartColor);
            ValueAnimator backgroundValueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), backColor, progressColor);//填充颜色的出现和消失
            backgroundValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int color = (Integer) animation.getAnimatedValue();
                    fillPaint.setColor(color);
                }
            });

            progressColor = Integer.valueOf(0);
            backColor = Integer.valueOf(loadingEndColor);
            ValueAnimator borderValueAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), backColor, progressColor);//线条颜色的出现和消失
            borderValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int color = (Integer) animation.getAnimatedValue();
                    strokePaint.setColor(color);
                }
            });
            backgroundValueAnimator.setDuration(100);
            borderValueAnimator.setDuration(100);
            backgroundValueAnimator.start();
            borderValueAnimator.start();
        }
    }

    private void updateWavePath() {
        fillWavePath.reset();
        strokeWavePath.reset();
        // The baseline sits two thirds down and rises 0.17 px per column; the amplitude is
        // mHeight/10 by integer division, and one sine period spans 2*mWidth/3 px. Example: height
        // 300, width 600, offset 0 gives baseline 200 and amplitude 30; at x 100 the sine is 1, so
        // Y = 30 + 200 - 17 = 213.
        double rootHeight = mHeight / 1.5;
        for (int i = 0; i < mWidth; i++) {
            double var = i * -0.17;
            float Y = (float) ((mHeight / 10) * Math.sin((i + offset) * (Math.PI * 3) / mWidth) + rootHeight + var);
            if (0 == i) {
                fillWavePath.moveTo(i, Y);
                strokeWavePath.moveTo(i, Y);
            }
            // Each column appends a quad ending at x+1 with this column's Y, so both paths advance
            // one pixel per iteration.
            fillWavePath.quadTo(i, Y, i + 1, Y);
            strokeWavePath.quadTo(i, Y, i + 1, Y);
        }
        // Only the fill path is closed along the bottom edge, one pixel inside the view, so the
        // area below the wave fills while the stroke stays an open line.
        fillWavePath.lineTo(mWidth, mHeight - 1);
        fillWavePath.lineTo(0, mHeight - 1);
        fillWavePath.close();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        initLayoutParams();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //offset是x轴，控制图片流动的
        offset += 2 * 0.75f;
        if (offset >= mWidth * 0.6666666666666666)//流动一个周期后在重新来
            offset = 0;
        refreshView(canvas);
        // A zero delay requests the next frame at once, keeping the wave moving continuously.
        postInvalidateDelayed(0);
    }

    private void initLayoutParams() {

        mHeight = getMeasuredHeight();
        mWidth = getMeasuredWidth();
        // The 1 px inset keeps the 2 px outline, which is centered on the rectangle edge, inside
        // the view.
        bounds.left = 1;
        bounds.top = 1;
        bounds.right = mWidth - 1;
        bounds.bottom = mHeight - 1;
    }

    /**
     * A fade that is still running will overwrite these colors on its next update.
     */
    public void setLoadingColor(int startColor, int endColor) {
        loadingStartColor = startColor;
        loadingEndColor = endColor;
        fillPaint.setColor(loadingStartColor);
        strokePaint.setColor(loadingEndColor);
    }

    public void setLoadingAnimation(boolean enable) {
        animationEnabled = enable;
    }

}
