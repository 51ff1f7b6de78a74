/*
 * Shows a rendered document page in a scrollable surface, with pixels supplied by the shared
 * PreviewBitmapCache. When the page fits inside the view, the cache draws it straight onto the
 * surface once. Otherwise the cache renders a region about 1.4 times the view size, called
 * visibleRect, into an offscreen bitmap. refresh(dx, dy) moves scrollOffset and blits that bitmap
 * shifted. refresh() re-renders it around the current position. PreviewBitmapCache.configure must
 * run before this view is built, because contentRect is read in init.
 */
package com.baidu.wenku.bdreader.ui.widget.codebutton;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CodePreview extends SurfaceView implements SurfaceHolder.Callback {
    public SurfaceHolder mHolder;
    public Paint mPaint;
    /**
     * Top-left corner of the view's window in content pixels, kept non-negative by the clamping in
     * refresh(dx, dy).
     */
    public Point scrollOffset;
    public PorterDuffXfermode clearMode;
    public PorterDuffXfermode srcMode;
    public Rect contentRect;
    /**
     * Content-pixel region the cache is asked to render, normally larger than the view so that
     * small scrolls stay inside it.
     */
    public Rect visibleRect;
    public int mWidth;
    public int mHeight;
    public int mMaxWidth;
    public int mMaxHeight;
    /**
     * Extra render area on each side of the view. With a 1000x500 view, mMaxWidth is 1400 and
     * marginX is 200, while mMaxHeight is 700 and marginY is 100.
     */
    public int marginX;
    public int marginY;

    public CodePreview(Context context) {
        super(context);
        init();
    }

    public CodePreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CodePreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mHolder = getHolder();
        mHolder.addCallback(this);
        scrollOffset = new Point();
        // The display rect is fetched once here, so the cache has to be configured before this
        // constructor runs.
        contentRect = PreviewBitmapCache.getInstance().getDisplayRect();
        visibleRect = new Rect();
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        srcMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        // The surface sits above the window and is translucent, so cleared pixels show the
        // activity's background colour.
        setZOrderOnTop(true);
        mHolder.setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {
        mWidth = width;
        mHeight = height;
        // The rendered area is larger than the view so small scrolls need no re-render
        mMaxWidth = (int) (mWidth * 1.4f);
        mMaxHeight = (int) (mHeight * 1.4f);
        marginX = (mMaxWidth - mWidth) / 2;
        marginY = (mMaxHeight - mHeight) / 2;
        if (contentRect == null) {
            return;
        }
        // Content that fits in both directions is drawn once in full, and both refresh methods
        // then return without drawing.
        if (contentRect.width() <= mWidth && contentRect.height() <= mHeight) {
            drawFrame();
        } else {
            scrollOffset.set(0, 0);
            visibleRect.left = 0;
            // Starts at the top-left, with the render area capped at the content size in each
            // direction.
            visibleRect.right = contentRect.width() < mMaxWidth ? contentRect
                    .width() : mMaxWidth;
            visibleRect.top = 0;
            visibleRect.bottom = contentRect.height() < mMaxHeight ? contentRect
                    .height() : mMaxHeight;
            refresh();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Frees the offscreen bitmap, and the next renderBitmap call allocates a new one.
        PreviewBitmapCache.getInstance().release();
    }

    private void drawFrame() {
        Canvas canvas = mHolder.lockCanvas();
        PreviewBitmapCache.getInstance().draw(canvas);
        mHolder.unlockCanvasAndPost(canvas);
    }

    public void refresh() {
        if (contentRect == null) {
            return;
        }
        if (contentRect.width() <= mWidth && contentRect.height() <= mHeight) {
            return;
        }
        // The cache returns at once without re-rendering when visibleRect equals the rect it last
        // rendered.
        PreviewBitmapCache.getInstance().renderBitmap(getContext(), visibleRect);
        Rect bitmapRect = PreviewBitmapCache.getInstance().getBitmapRect();
        Bitmap bitmap = PreviewBitmapCache.getInstance().getBitmap();
        if (bitmapRect == null || bitmap == null) {
            return;
        }
        // Converts the bitmap's content position to view coordinates. For example, bitmapRect.left
        // 300 and scroll 500 draw the bitmap at x = -200.
        int diffX = bitmapRect.left - scrollOffset.x;
        int diffY = bitmapRect.top - scrollOffset.y;
        Canvas canvas = mHolder.lockCanvas();
        if (canvas != null) {
            // The surface is cleared first, then SRC copies the bitmap pixels, alpha included,
            // without blending over the previous frame.
            mPaint.setXfermode(clearMode);
            canvas.drawPaint(mPaint);
            mPaint.setXfermode(srcMode);
            canvas.drawBitmap(bitmap, diffX, diffY, mPaint);
        }
        mHolder.unlockCanvasAndPost(canvas);
    }

    public void refresh(float dx, float dy) {
        if (contentRect == null) {
            return;
        }
        if (contentRect.width() <= mWidth && contentRect.height() <= mHeight) {
            return;
        }
        // The compound assignment narrows the float sum back to int, dropping the fractional part.
        scrollOffset.x += dx;
        scrollOffset.y += dy;
        // Keeps x within 0 and max(0, content width - view width).
        if (scrollOffset.x <= 0) {
            scrollOffset.x = 0;
        } else if (scrollOffset.x + mWidth > contentRect.width()) {
            scrollOffset.x = Math.max(0, contentRect.width() - mWidth);
        }
        if (scrollOffset.y <= 0) {
            scrollOffset.y = 0;
        } else if (scrollOffset.y + mHeight > contentRect.height()) {
            scrollOffset.y = contentRect.height() - mHeight;
        }
        // Move the render area only once the view leaves it; re-rendering happens on touch up
        if (!isWithinVisibleRect(scrollOffset, mWidth, mHeight)) {
            // When the whole content width fits in the render area, that area spans it completely.
            if (contentRect.width() <= mMaxWidth) {
                visibleRect.left = 0;
                visibleRect.right = contentRect.width();
            } else {
                if (scrollOffset.x - marginX < 0) {
                    visibleRect.left = 0;
                    visibleRect.right = mMaxWidth;
                } else {
                    // Centres the render area on the view. With scroll x 500 and marginX 200, it
                    // becomes left 300 and right 1700.
                    visibleRect.left = scrollOffset.x - marginX;
                    visibleRect.right = visibleRect.left + mMaxWidth;
                }
            }
            if (contentRect.height() <= mMaxHeight) {
                visibleRect.top = 0;
                visibleRect.bottom = contentRect.height();
            } else {
                if (scrollOffset.y - marginY < 0) {
                    visibleRect.top = 0;
                    visibleRect.bottom = mMaxHeight;
                } else {
                    visibleRect.top = scrollOffset.y - marginY;
                    visibleRect.bottom = visibleRect.top + mMaxHeight;
                }
            }
        }
        // Blits whatever bitmap was last rendered, which may still cover the old visibleRect until
        // refresh() runs.
        Rect bitmapRect = PreviewBitmapCache.getInstance().getBitmapRect();
        Bitmap bitmap = PreviewBitmapCache.getInstance().getBitmap();
        if (bitmapRect == null || bitmap == null) {
            return;
        }
        int diffX = bitmapRect.left - scrollOffset.x;
        int diffY = bitmapRect.top - scrollOffset.y;
        Canvas canvas = mHolder.lockCanvas();
        mPaint.setXfermode(clearMode);
        canvas.drawPaint(mPaint);
        mPaint.setXfermode(srcMode);
        canvas.drawBitmap(bitmap, diffX, diffY, mPaint);
        mHolder.unlockCanvasAndPost(canvas);
    }

    private boolean isWithinVisibleRect(Point point, int width, int height) {
        int left = point.x;
        int top = point.y;
        // Edges are inclusive, so a window touching the render area's border still counts as
        // inside it.
        return visibleRect.left <= left && left + width <= visibleRect.right
                && visibleRect.top <= top && top + height <= visibleRect.bottom;
    }
}
