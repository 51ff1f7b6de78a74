/*
 * Plays an array of drawable resources as a frame animation on a translucent surface drawn above
 * the window. start schedules a Timer whose task calls advanceFrame every animDurTime
 * milliseconds. Each tick clears the surface, decodes the current frame, stretches it over the
 * view and posts it, then advances the index. Surface creation starts playback, while surface
 * destruction, hiding or detaching stops it. The visible flag makes ticks skip drawing.
 */
package com.baidu.bdlayout.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class WKSurfaceDrawableView extends SurfaceView implements SurfaceHolder.Callback {

    public int mCurIndex;
    public boolean isRunning;
    /**
     * Period in milliseconds between ticks; it is read only in start, so a change applies from the
     * next start.
     */
    public int animDurTime = 50;
    /**
     * When false, the index passes resIdCount after the last frame, and later ticks only clear the
     * surface.
     */
    public boolean loop = true;

    public Canvas mCanvas;
    public SurfaceHolder mHolder;
    public Paint mPaint;
    public Rect mSrcRect;
    public Rect dstRect;
    public Bitmap mBitmap;

    public int[] resIds;
    public int resIdCount;
    public Timer mTimer;
    public Paint clearPaint;
    public PaintFlagsDrawFilter drawFilter;
    public boolean visible;

    public WKSurfaceDrawableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public WKSurfaceDrawableView(Context context) {
        this(context, null);
        initView();
    }

    public WKSurfaceDrawableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initView();
    }

    private void initView() {

        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        mPaint = new Paint(Paint.DITHER_FLAG);
        mPaint.setAntiAlias(true);
        mPaint.setFilterBitmap(true);
        mPaint.setStyle(Paint.Style.FILL);
        // Applied to the canvas before each bitmap draw to force antialiasing and bitmap filtering
        // on.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        mHolder = getHolder();
        mHolder.addCallback(this);
        this.setZOrderOnTop(true);
        // A translucent format lets cleared pixels show what lies beneath the surface.
        mHolder.setFormat(PixelFormat.TRANSLUCENT);
    }

    public void setDrableResId(int[] resIds) {
        this.resIds = resIds;
        // drawFrame compares mCurIndex against this cached count.
        resIdCount = resIds.length;
    }

    public void setAnimDurTime(int time) {
        this.animDurTime = time;
    }

    /**
     * @param mode 是否降低绘制透明度
     */
    public void setDuckMode(boolean mode) {
        if (mPaint == null) {
            return;
        }
        if (mode) {
            // 73 of 255 draws frames at about 29% opacity, starting with the next drawn frame.
            mPaint.setAlpha(73);
        } else {
            mPaint.setAlpha(255);
        }
    }

    public void start() {
        // A start while running is ignored; otherwise any leftover timer is torn down and playback
        // restarts at frame 0.
        if (isRunning) {
            return;
        }
        stop();
        isRunning = true;
        mCurIndex = 0;
        mTimer = new Timer();
        timerTask = new WKSurfaceDrawableViewTimerTask(this);
        // The first tick runs at once, then repeats on the Timer's own thread rather than the UI
        // thread.
        mTimer.schedule(timerTask, 0L, animDurTime);
    }

    public TimerTask timerTask;

    public void stop() {
        // Each part is null-guarded, so repeated calls do nothing; isRunning and mCurIndex reset
        // only when a timer existed.
        if (mTimer != null) {
            mTimer.purge();
            mTimer.cancel();
            mCurIndex = 0;
            isRunning = false;
            mTimer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The change may come from an ancestor, so hiding a parent makes ticks skip drawing while
        // the timer keeps running.
        if (visibility == View.VISIBLE) {
            this.visible = true;
        } else {
            this.visible = false;
        }
    }

    public static void advanceFrame(WKSurfaceDrawableView view) {
        view.drawFrame();
    }

    private void drawFrame() {
        synchronized (this) {
            if (!this.visible) {
                return;
            }
            // With no frames there is nothing to play, so the timer is stopped instead of left
            // ticking.
            if (resIds == null || resIds.length <= 0) {
                stop();
                return;
            }
            boolean posted = false;
            if (mHolder != null) {
                mCanvas = mHolder.lockCanvas();
            }
            try {
                if (mHolder == null || mCanvas == null) {
                    return;
                }
                // Clearing to transparent first keeps the previous frame from showing through
                // transparent pixels of the new one.
                mCanvas.drawPaint(clearPaint);
                if (mCurIndex < resIdCount) {
                    mBitmap = BitmapFactory.decodeResource(getResources(), resIds[mCurIndex]);
                    mSrcRect = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
                    // A 100x50 frame on a 300x300 view is stretched to 300x300 without keeping its
                    // aspect ratio.
                    dstRect = new Rect(0, 0, getWidth(), getHeight());
                    mCanvas.setDrawFilter(drawFilter);
                    mCanvas.drawBitmap(mBitmap, mSrcRect, dstRect, mPaint);
                }
                mCurIndex++;
                // With 3 frames, drawing index 2 makes the index 3; with loop on it wraps to 0.
                if (mCurIndex >= resIdCount) {
                    // 循环播放
                    if (loop) {
                        mCurIndex = 0;
                    }
                }
                mHolder.unlockCanvasAndPost(mCanvas);
                posted = true;
                if (mBitmap != null) {
                    // Each tick decodes a fresh bitmap, so it is released once posted.
                    mBitmap.recycle();
                }
            } catch (Exception e) {
                stop();
                e.printStackTrace();
                // A canvas that was locked but not yet posted is still released so the surface is
                // not left locked.
                if (!posted && mHolder != null && mCanvas != null) {
                    try {
                        mHolder.unlockCanvasAndPost(mCanvas);
                    } catch (Exception ignored) {
                    }
                }
            }
        }
    }

    /**
     * 改变可见属性
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        if (visibility != View.VISIBLE) {
            isRunning = false;
            stop();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        visible = true;
        start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        visible = false;
        stop();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
        if (mHolder != null) {
            mHolder.removeCallback(this);
        }
    }
}
