/*
 * Process-wide singleton that holds the native layout engine, the page to render and one reusable
 * offscreen bitmap. configure() is called first and sets the page, the data and the pixel display
 * rect. CodePreview then either draws the whole page through draw() or asks renderBitmap() for a
 * sub-region. release() frees the bitmap when the surface goes away.
 */
package com.baidu.wenku.bdreader.ui.widget.codebutton;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.layout.jni.NativeLayoutEngine;
import com.baidu.wenku.bdreader.base.ReaderThemeResources;

public class PreviewBitmapCache {
    public Bitmap bitmap;
    public Rect bitmapRect;
    public String mData;
    public int backgroundColor;
    /**
     * Page bounds as given to configure, which converts them with dip2px into displayRect, the
     * pixel size used by the views.
     */
    public Rect pageRect;
    public Rect displayRect;
    public NativeLayoutEngine pageRenderer;
    public int mFileIndex;

    public static PreviewBitmapCache sInstance;
    public Paint mPaint;

    private PreviewBitmapCache() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // With CLEAR, drawPaint wipes the target to transparent, and drawPage does this before
        // each render.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /**
     * Created lazily on first use and never replaced.
     */
    public static PreviewBitmapCache getInstance() {
        if (sInstance == null) {
            sInstance = new PreviewBitmapCache();
        }
        return sInstance;
    }

    public void configure(Context context, int fileIndex, NativeLayoutEngine render , Rect rect ,String data) {
        mFileIndex = fileIndex;
        pageRenderer = render;
        pageRect = rect;
        displayRect = ScreenUtils2.dip2px(context, pageRect);
        backgroundColor = ReaderThemeResources.getBackgroundTint(context);
        mData = data;
        // Dropping the bitmap makes the next renderBitmap call allocate and render afresh for the
        // new page.
        bitmap = null;
        bitmapRect = new Rect();
    }

    public void draw(Canvas canvas) {
        drawPage(canvas, pageRect);
    }

    private void drawPage(Canvas canvas, Rect rect) {
        // Clear the canvas before the page is rendered into it
        canvas.drawPaint(mPaint);
        // The engine is re-initialised and reloaded with this file index and data before every
        // render, so each draw is self-contained.
        pageRenderer.reInit();
        pageRenderer.readLdfCache(mFileIndex, 0, mData);
        pageRenderer.renderViewportAtOrigin(0, canvas, pageRect, rect);
    }

    public Bitmap renderBitmap(Context context, Rect rect) {
        if (rect == null) {
            return null;
        }
        // A cache hit needs an existing bitmap and an identical rect, so a recycled-and-nulled
        // bitmap always forces a render.
        if (bitmap != null && bitmapRect != null && bitmapRect.equals(rect)) {
            return bitmap;
        }
        bitmapRect.set(rect);
        // A new bitmap, sized to this rect, is made when none exists, it was recycled, or its size differs.
        if (bitmap == null || bitmap.isRecycled() || bitmap.getWidth() != bitmapRect.width()
                || bitmap.getHeight() != bitmapRect.height()) {
            bitmap = Bitmap.createBitmap(bitmapRect.width(),
                    bitmapRect.height(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        // The engine takes the sub-rect in the same units as pageRect, so the pixel rect is
        // converted back.
        Rect dipRect = ScreenUtils2.rectPxToDip(context, bitmapRect);
        drawPage(canvas, dipRect);
        return bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Rect getBitmapRect() {
        return bitmapRect;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public Rect getDisplayRect() {
        return displayRect;
    }

    public void release() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            // bitmapRect is kept, but the null bitmap still makes the next renderBitmap call
            // render again.
            bitmap = null;
        }
    }
}
