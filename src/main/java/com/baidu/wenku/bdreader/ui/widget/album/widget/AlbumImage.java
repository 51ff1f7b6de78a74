/*
 * Image view that fits a bitmap inside its bounds and supports clamped zooming and panning through
 * a matrix. The fit scale is recomputed on every layout and bitmap change, and later zooms stay
 * between half and twice that scale. Zoom and pan edit a supplementary matrix, which is combined
 * with a base matrix into the display matrix. center then shifts the image so it is centered on
 * any axis where it is smaller than the view, and leaves no edge gap on any axis where it is
 * larger. An animated zoom steps toward its target on the view's handler.
 */
package com.baidu.wenku.bdreader.ui.widget.album.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AlbumImage extends ImageView {
    private Matrix mBaseMatrix;
    private Bitmap mBitmap;
    private Matrix mDisplayMatrix;
    private Handler mHandler;
    /**
     * Scratch buffer for Matrix.getValues, overwritten on every getValue call.
     */
    private float mMatrixValues[];
    private float mMaxScale;
    private float mMinScale;
    private float mScale;
    private Matrix mSuppMatrix;

    public AlbumImage(Context context) {
        super(context);
        this.mHandler = new Handler();
        this.mMatrixValues = new float[9];
        init();
    }

    public AlbumImage(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mHandler = new Handler();
        this.mMatrixValues = new float[9];
        init();
    }

    public AlbumImage(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mHandler = new Handler();
        this.mMatrixValues = new float[9];
        init();
    }

    private void init() {
        this.mBaseMatrix = new Matrix();
        this.mSuppMatrix = new Matrix();
        this.mDisplayMatrix = new Matrix();
        this.mBitmap = null;
        this.mMinScale = 0.5f;
        this.mMaxScale = 2.0f;
        // A negative fit scale marks that no fit has happened yet, so zoomTo does nothing until
        // fitToView succeeds.
        this.mScale = -1.0f;
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    private void fitToView() {
        if (this.mBitmap == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        if (getWidth() * getHeight() == 0) {
            return;
        }
        // Takes the smaller ratio so the whole bitmap fits: a 2160x1000 bitmap in a 1080x1920 view
        // gives min(0.5, 1.92) = 0.5.
        this.mScale = Math.min((float) width / this.mBitmap.getWidth(), (float) height / this.mBitmap.getHeight());
        zoomTo(this.mScale, width / 2, height / 2);
    }

    @Override
    public void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // Every layout pass refits, which resets any zoom applied since.
        fitToView();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        this.mBitmap = bitmap;
        fitToView();
    }

    public Bitmap getImageBitmap() {
        return this.mBitmap;
    }

    /**
     * Callers must set a bitmap before using this or getImageHeight.
     */
    public float getImageWidth() {
        return this.mBitmap.getWidth();
    }

    public float getImageHeight() {
        return this.mBitmap.getHeight();
    }

    public float getScaleRate() {
        return this.mScale;
    }

    private float getValue(Matrix matrix, int i) {
        matrix.getValues(this.mMatrixValues);
        return this.mMatrixValues[i];
    }

    public float getScale(Matrix matrix) {
        // Reads entry 0, the X scale, which equals the zoom level only while scaling is uniform
        // and unrotated.
        return getValue(matrix, 0);
    }

    public float getScale() {
        return getScale(this.mSuppMatrix);
    }

    public void zoomTo(float f, float f2, float f3) {
        if (this.mScale < 0.0f) {
            return;
        }
        // Keeps the target within half to twice the fit scale; with a fit of 0.5 the range is 0.25
        // to 1.0.
        if (f < this.mMinScale * this.mScale) {
            f = this.mMinScale * this.mScale;
        }
        if (f > this.mMaxScale * this.mScale) {
            f = this.mMaxScale * this.mScale;
        }
        // Converts the absolute target into a factor relative to the current scale: going from 0.5
        // to 1.0 posts a scale of 2 around the pivot.
        float scale = f / getScale();
        this.mSuppMatrix.postScale(scale, scale, f2, f3);
        setImageMatrix(getDisplayMatrix());
        center(true, true);
    }

    public void zoomTo(float f, float f2) {
        zoomTo(f, getWidth() / 2, getHeight() / 2, f2);
    }

    public void zoomTo(float f, float f2, float f3, float f4) {
        final float scale = getScale();
        final long currentTimeMillis = System.currentTimeMillis();
        // f4 is the duration in milliseconds and f5 the scale change per millisecond; from 1.0 to
        // 2.0 over 200 ms gives 0.005, so at 100 ms the scale is 1.5.
        final float f5 = (f - scale) / f4;
        final float f6 = f2;
        final float f7 = f3;
        final float f8 = f4;
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Clamping elapsed time to the duration makes the last frame land exactly on the
                // target; frames repost without delay until then.
                float min = Math.min(f8, (float) (System.currentTimeMillis() - currentTimeMillis));
                AlbumImage.this.zoomTo(scale + (f5 * min), f6, f7);
                if (min < f8) {
                    AlbumImage.this.mHandler.post(this);
                }
            }
        });
    }

    public void postTranslate(float f, float f2) {
        this.mSuppMatrix.postTranslate(f, f2);
        setImageMatrix(getDisplayMatrix());
    }

    private Matrix getDisplayMatrix() {
        // The display matrix is the base followed by the supplementary matrix; zoom and pan change
        // only the supplementary one.
        this.mDisplayMatrix.set(this.mBaseMatrix);
        this.mDisplayMatrix.postConcat(this.mSuppMatrix);
        return this.mDisplayMatrix;
    }

    public void center(boolean z, boolean z2) {
        if (this.mBitmap == null) {
            return;
        }
        Matrix displayMatrix = getDisplayMatrix();
        RectF rectF = new RectF(0.0f, 0.0f, this.mBitmap.getWidth(), this.mBitmap.getHeight());
        displayMatrix.mapRect(rectF);
        float height = rectF.height();
        float width = rectF.width();
        float f = 0.0f;
        if (z2) {
            float height2 = getHeight();
            // Example: view height 1920 and image height 1000 with top 100 give a shift of 460 -
            // 100 = 360, leaving equal 460 px margins.
            if (height < height2) {
                f = ((height2 - height) / 2.0f) - rectF.top;
            } else if (rectF.top > 0.0f) {
                f = -rectF.top;
            } else if (rectF.bottom < height2) {
                f = getHeight() - rectF.bottom;
            }
        }
        float f2 = 0.0f;
        if (z) {
            float width2 = getWidth();
            if (width < width2) {
                f2 = ((width2 - width) / 2.0f) - rectF.left;
            } else if (rectF.left > 0.0f) {
                f2 = -rectF.left;
            } else if (rectF.right < width2) {
                f2 = width2 - rectF.right;
            }
        }
        postTranslate(f2, f);
        setImageMatrix(getDisplayMatrix());
    }
}
