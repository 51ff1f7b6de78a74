/*
 * A view that draws a single bitmap centred within its own bounds. It reports the bitmap's
 * top-left offset to a listener whenever that offset changes. setBitmap stores the image and
 * requests a redraw. The offsets are computed in onDraw, so getClipBgLeft and getClipBgTop reflect
 * the most recent draw and stay 0 until a bitmap has been drawn.
 */
package com.baidu.wenku.newscanmodule.camera.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

public class CameraClipBgView extends View {
    public Bitmap bitmap;
    public float mClipBgLeft;
    public OnClipListener mClipListener;
    public float mClipBgTop;
    /**
     * Offsets last sent to the listener. They start at 0, so a bitmap whose computed offset is
     * exactly 0,0 triggers no callback.
     */
    public float mLastClipLeft;
    public float mLastClipTop;

    public interface OnClipListener {
        void onClipChanged(float left, float top);
    }

    public CameraClipBgView(Context context) {
        this(context, null);
    }

    public CameraClipBgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraClipBgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Draws the bitmap centred and tells the listener when its position has changed.
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            // Integer halving truncates before the subtraction. For example, a 1081-pixel view and
            // a 501-pixel bitmap give 540 minus 250, which is 290. A bitmap wider than the view
            // gives a negative offset.
            this.mClipBgLeft = (float) ((getWidth() / 2) - (bitmap.getWidth() / 2));
            this.mClipBgTop = (float) ((getHeight() / 2) - (bitmap.getHeight() / 2));
            // The callback fires only when an offset differs from the last reported one, so
            // repeated redraws at the same size send nothing. With no listener set, the last
            // values are not updated.
            if (mClipListener != null && (mLastClipLeft != this.mClipBgLeft || mLastClipTop != this.mClipBgTop)) {
                mLastClipLeft = this.mClipBgLeft;
                mLastClipTop = this.mClipBgTop;
                mClipListener.onClipChanged(this.mLastClipLeft, this.mLastClipTop);
            }
            canvas.drawBitmap(bitmap, this.mClipBgLeft, this.mClipBgTop, null);
        }
    }

    public void setBitmap(Bitmap bitmap) {
        // invalidate schedules onDraw, which recomputes the centred offsets for the new bitmap's
        // size. A null bitmap draws nothing and leaves the old offsets as they were.
        this.bitmap = bitmap;
        invalidate();
    }

    public float getClipBgLeft() {
        return this.mClipBgLeft;
    }

    public float getClipBgTop() {
        return this.mClipBgTop;
    }

    public void setOnClipListener(OnClipListener onClipListener) {
        mClipListener = onClipListener;
    }
}
