/*
 * Animates a wave-shaped loading placeholder on a translucent surface layered above the window.
 * surfaceCreated starts WaveThread, which keeps advancing the offset and calling refreshView; each
 * frame clears the canvas, rebuilds the wave from the offset and the measured size, and draws the
 * outline, the shaded area under the wave and the wave line. surfaceDestroyed clears running and
 * joins the thread. The running flag, offset and paints are shared by the UI thread and the worker
 * thread. showLoadingView fades the paint colours in or out, and setLoadingColor sets them
 * directly.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class WenkuCommonLoadingSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    public SurfaceHolder mHolder;
    public WaveThread waveThread;
    public Paint fillPaint;
    public Paint strokePaint;
    public int fillColor = Color.parseColor("#26c1c1c1");
    public int strokeColor = Color.parseColor("#c1c1c1");
    public int height, width;
    public Path fillPath, strokePath;
    public RectF bounds = new RectF();
    /**
     * Written by UI-thread callbacks and read in the worker loop, so it is volatile so that a stop
     * is seen promptly.
     */
    public volatile boolean running = true;
    public boolean animationEnabled = true;
    /**
     * The wave phase in pixels; only WaveThread advances it and wraps it.
     */
    public float offset = 0;
    public Paint clearPaint;

    public WenkuCommonLoadingSurfaceView(Context context) {
        super(context);
        init();
    }

    public WenkuCommonLoadingSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WenkuCommonLoadingSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mHolder = getHolder();
        mHolder.addCallback(this);
        setZOrderOnTop(true);
        // Z-order on top with a translucent format lets cleared pixels show the content underneath
        // instead of black.
        mHolder.setFormat(PixelFormat.TRANSLUCENT);

        clearPaint = new Paint();
        // Drawing with CLEAR wipes the previous frame to full transparency before each redraw.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.setStrokeCap(Paint.Cap.ROUND);
        fillPaint.setColor(fillColor);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setColor(strokeColor);
        strokePaint.setStrokeWidth(2);

        fillPath = new Path();
        strokePath = new Path();
    }

    public void refreshView() {
        try {
            if (!running || mHolder == null) {
                return;
            }
            // Returning before lockCanvas leaves the last posted frame on screen while animation
            // is disabled.
            if (!animationEnabled) {
                return;
            }
            Canvas canvas = mHolder.lockCanvas();
            // lockCanvas can return null when the surface is not ready, and that frame is then
            // skipped.
            if (null != canvas) {
                canvas.drawPaint(clearPaint);
                updateWavePath();
                canvas.drawRoundRect(bounds, 4, 4, strokePaint);
                canvas.drawPath(fillPath, fillPaint);
                canvas.drawPath(strokePath, strokePaint);
                mHolder.unlockCanvasAndPost(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoadingView(boolean show) {
        if (show) {
            // ArgbEvaluator interpolates each channel from 0, which is transparent black, so both
            // colours fade in from invisible over 100 ms.
            ValueAnimator anim1 = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(0), fillColor);
            anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    fillPaint.setColor(value);
                }
            });
            ValueAnimator anim2 = ValueAnimator.ofObject(new ArgbEvaluator(), Integer.valueOf(0), strokeColor);
            anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    strokePaint.setColor(value);

                }
            });
            anim1.setDuration(100);
            anim2.setDuration(100);
            anim1.start();
            anim2.start();
        } else {
            // Fades to transparent without changing the stored colours, so a later show fades back
            // to them.
            ValueAnimator anim1 = ValueAnimator.ofObject(new ArgbEvaluator(), fillColor, Integer.valueOf(0));
            anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    fillPaint.setColor(value);
                }
            });
            ValueAnimator anim2 = ValueAnimator.ofObject(new ArgbEvaluator(), strokeColor, Integer.valueOf(0));
            anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    strokePaint.setColor(value);

                }
            });

            anim1.setDuration(100);
            anim2.setDuration(100);
            anim1.start();
            anim2.start();
        }
    }

    // Builds a sine wave with a slight downward slope; the fill path is closed along the bottom edge.
    private void updateWavePath() {
        fillPath.reset();
        strokePath.reset();
        // For width 300 and height 90, the amplitude is 9, because height / 10 uses integer
        // division, and the baseline is 60. The term i * -0.17 lowers y by about 51 at i = 299,
        // and the sine covers 1.5 periods across the width.
        for (int i = 0; i < width; i++) {
            float fy = (float) ((height / 10) * Math.sin((i + offset) * (3 * Math.PI) / width)
                    + height / 1.5 + i * -0.17);
            if (i == 0) {
                fillPath.moveTo(i, fy);
                strokePath.moveTo(i, fy);
            }
            // Each control point equals the segment start and the segment end has the same y, so
            // every segment is a flat 1 px step; both paths get identical points.
            fillPath.quadTo(i, fy, i + 1, fy);
            strokePath.quadTo(i, fy, i + 1, fy);
        }
        // Extends the fill down the right edge and along the bottom so the area under the wave is
        // shaded.
        fillPath.lineTo(width, height);
        fillPath.lineTo(0, height);
        fillPath.close();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        initLayoutParams();
    }

    private void initLayoutParams() {
        height = getMeasuredHeight();
        width = getMeasuredWidth();
        bounds.left = 1;
        bounds.top = 1;
        bounds.right = width - 1;
        bounds.bottom = height - 1;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Resetting the flag lets a recreated surface start a fresh loop after an earlier destroy.
        running = true;
        waveThread = new WaveThread();
        waveThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing running ends WaveThread's loop after its current pass. The thread is
        // joined, so it no longer draws once the surface is gone.
        running = false;
        // The field is cleared before join, so the worker stops being referenced even if the join
        // is interrupted.
        WaveThread thread = waveThread;
        waveThread = null;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * No redraw is requested here; the worker's next frame picks up the new paints.
     */
    public void setLoadingColor(int fillColor, int strokeColor) {
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        fillPaint.setColor(fillColor);
        strokePaint.setColor(strokeColor);
    }

    /**
     * Stops the loop and unregisters the callback so a later surface creation starts no new
     * thread; the current thread is not joined.
     */
    public void destroyLoadingView() {
        running = false;
        if (mHolder != null) {
            mHolder.removeCallback(this);
        }
        waveThread = null;

    }

    /**
     * While disabled, the worker keeps advancing the offset but draws nothing.
     */
    public void setLoadingAnimation(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    // Advances the wave phase and redraws until the surface is gone.
    private class WaveThread extends Thread {

        private WaveThread() {
            super();
        }

        @Override
        public void run() {
            while (running) {
                offset = offset + 1.5f;
                // The phase term offset * 3π / width reaches 2π when offset equals two thirds of
                // the width, 200 for a width of 300, so resetting to 0 continues the wave without
                // a jump.
                if (offset >= width * (2.0 / 3)) {
                    offset = 0;
                }
                refreshView();
                try {
                    // An interrupt is only printed; the loop ends only when running is cleared.
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
