/*
 * Animates two overlapping sine waves on a SurfaceView, redrawn continuously by a background
 * thread, with a wave height that follows a caller-supplied amplitude. surfaceCreated starts a
 * WaveThread that, on each pass, eases currentAmplitude toward targetAmplitude, advances the phase
 * offset and calls refreshView, which rebuilds both wave paths and paints them onto a locked
 * canvas. Callers feed levels through setAmplitude and fade the waves in or out with
 * showWaveLoadingView, which animates the four paint colours. The volatile running flag, shared
 * between UI and drawing threads, ends the loop; surfaceDestroyed and destroyWaveLoadingView clear
 * it, and only surfaceDestroyed waits for the thread to exit.
 */
package com.baidu.wenku.importmodule.ai.voice.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.baidu.wenku.importmodule.R;

public class WaveLoadingView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Uses the CLEAR transfer mode, so drawPaint wipes every pixel, alpha included, before each
     * frame is painted.
     */
    private Paint clearPaint;
    private Paint firstWavePaint;
    private Paint secondWavePaint;
    private Paint firstWaveStrokePaint;
    private Paint secondWaveStrokePaint;
    /**
     * The fill paths are closed down to the bottom edge, while the stroke paths hold only the wave
     * line; each pair shares its points but not its shape.
     */
    private Path firstWavePath;
    private Path secondWavePath;
    private Path firstWaveStrokePath;
    private Path secondWaveStrokePath;

    private WaveThread waveThread;
    private int firstWaveColor;
    private int firstWaveStrokeColor;
    private int secondWaveColor;
    private int secondWaveStrokeColor;
    /**
     * backgroundColor is drawn only while visible, over bgColor, which is drawn on every frame;
     * both start as the white import background resource.
     */
    private int backgroundColor;
    private int bgColor;

    private SurfaceHolder mHolder;
    /**
     * Read by WaveThread on each pass and written from lifecycle callbacks; starting as true draws
     * nothing until surfaceCreated starts a thread.
     */
    private volatile boolean running = true;
    private boolean visible;

    private boolean animationEnabled = true;

    /**
     * Phase of both waves in degrees, kept in 0..359 by WaveThread.
     */
    private int offset = 0;
    /**
     * Degrees of phase per pixel of x: 0.5 makes one full wave cycle span 720 px.
     */
    private float frequency = 0.5f;
    /**
     * targetAmplitude is set by callers and clamped to 0..120; currentAmplitude chases it one
     * frame at a time, so height changes are gradual.
     */
    private double targetAmplitude = 0;
    private double currentAmplitude = 0;

    public WaveLoadingView(Context context) {
        super(context);
        backgroundColor = getResources().getColor(R.color.import_background_white);
        bgColor = getResources().getColor(R.color.import_background_white);
        init();
    }

    public WaveLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        backgroundColor = getResources().getColor(R.color.import_background_white);
        bgColor = getResources().getColor(R.color.import_background_white);
        init();
    }

    public WaveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundColor = getResources().getColor(R.color.import_background_white);
        bgColor = getResources().getColor(R.color.import_background_white);
        init();
    }

    /**
     * Registers this view for surface callbacks and builds the paints and paths reused on every
     * frame.
     */
    private void init() {
        mHolder = getHolder();
        mHolder.addCallback(this);

        // extra transparent
        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        firstWavePaint = new Paint();
        firstWavePaint.setAntiAlias(true);
        firstWavePaint.setStyle(Paint.Style.FILL);
        firstWavePaint.setStrokeJoin(Paint.Join.ROUND);
        firstWavePaint.setStrokeCap(Paint.Cap.ROUND);
        firstWavePaint.setColor(firstWaveColor);
        firstWavePaint.setStrokeWidth(1);

        secondWavePaint = new Paint();
        secondWavePaint.setAntiAlias(true);
        secondWavePaint.setStyle(Paint.Style.FILL);
        secondWavePaint.setStrokeJoin(Paint.Join.ROUND);
        secondWavePaint.setStrokeCap(Paint.Cap.ROUND);
        secondWavePaint.setColor(secondWaveColor);
        secondWavePaint.setStrokeWidth(1);

        firstWaveStrokePaint = new Paint();
        firstWaveStrokePaint.setAntiAlias(true);
        firstWaveStrokePaint.setStyle(Paint.Style.STROKE);
        firstWaveStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        firstWaveStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        firstWaveStrokePaint.setColor(firstWaveStrokeColor);
        firstWaveStrokePaint.setStrokeWidth(2);

        secondWaveStrokePaint = new Paint();
        secondWaveStrokePaint.setAntiAlias(true);
        secondWaveStrokePaint.setStyle(Paint.Style.STROKE);
        secondWaveStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        secondWaveStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        secondWaveStrokePaint.setColor(secondWaveStrokeColor);
        secondWaveStrokePaint.setStrokeWidth(2);

        firstWavePath = new Path();
        secondWavePath = new Path();
        firstWaveStrokePath = new Path();
        secondWaveStrokePath = new Path();

        // Light-style colours, the same as setStyle(false); they reach the paints only through
        // showWaveLoadingView.
        firstWaveColor = Color.parseColor("#0F2867FF");
        firstWaveStrokeColor = Color.parseColor("#FF2867FF");
        secondWaveColor = Color.parseColor("#122867FF");
        secondWaveStrokeColor = Color.parseColor("#662867FF");
    }

    public void setBackground(int color) {
        backgroundColor = color;
    }

    public void setBgBackground(int color) {
        bgColor = color;
    }

    /**
     * Only swaps the four target colour fields; paints keep their current colour until the next
     * showWaveLoadingView call animates toward or away from the new values.
     */
    public void setStyle(boolean isNight) {
        if (isNight) {
            firstWaveColor = Color.parseColor("#0FFDD000");
            firstWaveStrokeColor = Color.parseColor("#FFFDD000");
            secondWaveColor = Color.parseColor("#12FDD000");
            secondWaveStrokeColor = Color.parseColor("#66FDD000");
        } else {
            firstWaveColor = Color.parseColor("#0F2867FF");
            firstWaveStrokeColor = Color.parseColor("#FF2867FF");
            secondWaveColor = Color.parseColor("#122867FF");
            secondWaveStrokeColor = Color.parseColor("#662867FF");
        }
    }

    /**
     * Draws one frame: wipes the surface, fills bgColor, and when visible paints backgroundColor
     * plus both waves from the current amplitude and offset. It returns without drawing when
     * running is cleared, the holder is missing or animation is disabled, and any exception from
     * locking or drawing is printed and swallowed, so the wave loop keeps going.
     */
    public void refreshView() {
        try {
            if (!running || mHolder == null) {
                return;
            }
            if (!animationEnabled) {
                return;
            }
            // lockCanvas can return null when the surface is unavailable; the frame is then
            // skipped and no unlock is attempted.
            Canvas c = mHolder.lockCanvas();
            if (c != null) {
                c.drawPaint(clearPaint);
                c.drawColor(bgColor);
                if (visible) {
                    c.drawColor(backgroundColor);
                    buildFirstWavePath();
                    buildSecondWavePath();
                    // The first wave's fill and line are painted before the second wave's, so the
                    // second sits on top where they overlap.
                    c.drawPath(firstWavePath, firstWavePaint);
                    c.drawPath(firstWaveStrokePath, firstWaveStrokePaint);
                    c.drawPath(secondWavePath, secondWavePaint);
                    c.drawPath(secondWaveStrokePath, secondWaveStrokePaint);
                }

                // Posting makes the frame visible and releases the canvas lock for the next
                // refreshView.
                mHolder.unlockCanvasAndPost(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Only records whether waves are drawn; refreshView still clears the surface and paints
        // bgColor while not visible.
        visible = visibility == View.VISIBLE;
    }

    /**
     * Fades all four wave paints over 100 ms: in, from transparent 0 to the current style colours,
     * when present is true, and out to 0 otherwise. Each animator only sets a paint colour; the
     * drawing thread picks it up on its next frame.
     */
    public void showWaveLoadingView(boolean present) {
        if (present) {
            // ArgbEvaluator interpolates every channel, alpha included, so starting from 0 ramps
            // the paint from fully transparent to the target colour.
            ValueAnimator backgroundAnim = ValueAnimator.ofObject(new ArgbEvaluator(),
                    0, firstWaveColor);
            backgroundAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int value = (int) animator.getAnimatedValue();
                    firstWavePaint.setColor(value);
                }

            });
            ValueAnimator backgroundAnim2 = ValueAnimator.ofObject(new ArgbEvaluator(),
                    0, firstWaveStrokeColor);
            backgroundAnim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int value = (int) animator.getAnimatedValue();
                    firstWaveStrokePaint.setColor(value);
                }

            });
            ValueAnimator backgroundAnim3 = ValueAnimator.ofObject(new ArgbEvaluator(),
                    0, secondWaveColor);
            backgroundAnim3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int value = (int) animator.getAnimatedValue();
                    secondWavePaint.setColor(value);
                }

            });
            ValueAnimator backgroundAnim4 = ValueAnimator.ofObject(new ArgbEvaluator(),
                    0, secondWaveStrokeColor);
            backgroundAnim4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int value = (int) animator.getAnimatedValue();
                    secondWaveStrokePaint.setColor(value);
                }

            });
            backgroundAnim.setDuration(100);
            backgroundAnim2.setDuration(100);
            backgroundAnim3.setDuration(100);
            backgroundAnim4.setDuration(100);
            backgroundAnim.start();
            backgroundAnim2.start();
            backgroundAnim3.start();
            backgroundAnim4.start();
        } else {
            // A first fill colour of 0 means the waves are already fully transparent, so no
            // fade-out animators are started.
            if (firstWavePaint.getColor() == 0) {
                return;
            }
            ValueAnimator backgroundAnim = ValueAnimator.ofObject(new ArgbEvaluator(),
                    firstWaveColor, 0);
            backgroundAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int value = (int) animator.getAnimatedValue();
                    firstWavePaint.setColor(value);
                }

            });
            ValueAnimator backgroundAnim2 = ValueAnimator.ofObject(new ArgbEvaluator(),
                    firstWaveStrokeColor, 0);
            backgroundAnim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int value = (int) animator.getAnimatedValue();
                    firstWaveStrokePaint.setColor(value);
                }

            });
            ValueAnimator backgroundAnim3 = ValueAnimator.ofObject(new ArgbEvaluator(),
                    secondWaveColor, 0);
            backgroundAnim3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int value = (int) animator.getAnimatedValue();
                    secondWavePaint.setColor(value);
                }

            });
            ValueAnimator backgroundAnim4 = ValueAnimator.ofObject(new ArgbEvaluator(),
                    secondWaveStrokeColor, 0);
            backgroundAnim4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    int value = (int) animator.getAnimatedValue();
                    secondWaveStrokePaint.setColor(value);
                }

            });
            backgroundAnim.setDuration(100);
            backgroundAnim2.setDuration(100);
            backgroundAnim3.setDuration(100);
            backgroundAnim4.setDuration(100);
            backgroundAnim.start();
            backgroundAnim2.start();
            backgroundAnim3.start();
            backgroundAnim4.start();
        }

    }

    /**
     * Samples one y per pixel column: y = height/1.8 + (A·sin(πx/width) + 5)·sin((0.5x +
     * offset)°). The first factor is an envelope that is 0 at both edges and peaks mid-width, and
     * the added 5 keeps a small ripple even at amplitude 0. Example: height 180, width 400,
     * amplitude 60, offset 0, x = 200 gives 100 + 65·sin(100°) ≈ 164.
     */
    private void buildFirstWavePath() {
        firstWavePath.reset();
        firstWaveStrokePath.reset();

        for (int x = 0; x < getWidth(); x++) {
            int y = (int) (getHeight() / 1.8 + (
                    currentAmplitude * Math.sin(Math.PI * x / getWidth())
                            + 5)
                    * Math.sin((frequency * x + offset) * Math.PI / 180));

            // The first column starts each subpath; later columns only append to it.
            if (x == 0) {
                firstWavePath.moveTo(x, y);
                firstWaveStrokePath.moveTo(x, y);
            }
            // With the control point at (x, y) and the end at (x + 1, y), each segment is a flat
            // one-pixel step at the sampled height.
            firstWavePath.quadTo(x, y, x + 1, y);
            firstWaveStrokePath.quadTo(x, y, x + 1, y);
        }
        // Only the fill path is closed through the bottom corners, so it shades everything under
        // the wave; the stroke path stays an open line. With width 0 the loop adds nothing, and
        // these lines are all the fill has.
        firstWavePath.lineTo(getWidth(), getHeight());
        firstWavePath.lineTo(0, getHeight());
        firstWavePath.close();
    }

    /**
     * Same curve as buildFirstWavePath but 130 degrees ahead in phase, so the two waves cross
     * instead of coinciding.
     */
    private void buildSecondWavePath() {
        secondWavePath.reset();
        secondWaveStrokePath.reset();

        for (int x = 0; x < getWidth(); x++) {
            int y = (int) (getHeight() / 1.8 + (
                    currentAmplitude * Math.sin(Math.PI * x / getWidth())
                            + 5)
                    * Math.sin((frequency * x + offset + 130) * Math.PI / 180));

            if (x == 0) {
                secondWavePath.moveTo(x, y);
                secondWaveStrokePath.moveTo(x, y);
            }
            secondWavePath.quadTo(x, y, x + 1, y);
            secondWaveStrokePath.quadTo(x, y, x + 1, y);
        }
        secondWavePath.lineTo(getWidth(), getHeight());
        secondWavePath.lineTo(0, getHeight());
        secondWavePath.close();
    }

    /**
     * true lets refreshView draw; false makes it return without touching the surface, freezing the
     * last posted frame, while WaveThread keeps advancing amplitude and offset.
     */
    public void setWaveLoadingAnimation(boolean pause) {
        animationEnabled = pause;
    }

    /**
     * Clamps the requested level to 0..120, e.g. 150 becomes 120 and -4 becomes 0; the drawn
     * height then moves toward it over several frames.
     */
    public void setAmplitude(int amplitude) {
        targetAmplitude = amplitude;

        if (targetAmplitude < 0) {
            targetAmplitude = 0;
        } else if (targetAmplitude > 120) {
            targetAmplitude = 120;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Stops the loop and unregisters the surface callback, so a later surface creation will not
     * start a new thread; unlike surfaceDestroyed, it does not wait for the thread to exit.
     */
    public void destroyWaveLoadingView() {
        running = false;
        if (mHolder != null) {
            mHolder.removeCallback(this);
        }
        waveThread = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // running is reset here because surfaceDestroyed cleared it; each new surface gets a fresh
        // thread.
        running = true;
        waveThread = new WaveThread();
        waveThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing running ends the thread's loop after its current frame; wait for it to finish
        // so nothing draws on the surface once it is gone.
        running = false;
        if (waveThread != null) {
            try {
                waveThread.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so callers further up can still see the
                // interruption.
                Thread.currentThread().interrupt();
            }
        }
        waveThread = null;
    }

    /**
     * Frame loop: each pass eases the amplitude, advances the phase and draws once, until running
     * is cleared.
     */
    private class WaveThread extends Thread {
        public void run() {
            while (running) {
                // Rises by at most 3 and falls by at most 2 per frame, snapping onto the target
                // when a full step would overshoot; e.g. current 10 with target 11 gives 11 rather
                // than 13.
                if (currentAmplitude < targetAmplitude) {
                    if (currentAmplitude + 3 > targetAmplitude) {
                        currentAmplitude = targetAmplitude;
                    } else {
                        currentAmplitude += 3;
                    }
                } else if (currentAmplitude > targetAmplitude) {
                    if (currentAmplitude - 2 < targetAmplitude) {
                        currentAmplitude = targetAmplitude;
                    } else {
                        currentAmplitude -= 2;
                    }
                }
                // Keeps the amplitude in the 0..120 range that the speed formula below assumes.
                if (currentAmplitude > 120) {
                    currentAmplitude = 120;
                } else if (currentAmplitude < 0) {
                    currentAmplitude = 0;
                }

                // Phase speed scales linearly from 15 degrees per frame at amplitude 0 to 25 at
                // 120; amplitude 60 gives 15 + 60·10/120 = 20, so larger amplitudes also move the
                // waves faster.
                offset += (int) (15 + (currentAmplitude - 0) * (25 - 15) / (120 - 0));
                // Resets to 0 rather than wrapping, e.g. 350 + 15 = 365 becomes 0.
                if (offset >= 360) {
                    offset = 0;
                }
                refreshView();
                try {
                    // The 1 ms sleep is the only pause, so frame pacing depends mostly on how long
                    // refreshView takes.
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
