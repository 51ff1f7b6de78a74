/*
 * Clips what the ImageView draws to a rounded rectangle that fills the view. The constructor reads
 * the radius and prepares a DST_IN fill paint, onSizeChanged keeps mRect equal to the view bounds,
 * and onDraw draws the image into a layer, masks it with a rounded path, then merges it back.
 */
package com.baidu.wenku.findanswer.upload.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

public class RoundImageView extends ImageView {

    public Paint mPaint;
    public Path mPath;
    public RectF mRect;
    public float cornerRadius;
    public float[] mRadii;
    public Xfermode xfermode;


    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.obtainStyledAttributes(attrs,R.styleable.RoundImageView);
        // Read in pixels from the "cornes" attribute; 8dp is used when the attribute is absent.
        cornerRadius = attributes.hasValue(R.styleable.RoundImageView_cornes)
                ? attributes.getDimensionPixelSize(R.styleable.RoundImageView_cornes, 8)
                : DeviceInfoUtils.dp2px(context, 8);
        attributes.recycle();

        // Eight values because Path.addRoundRect takes an x and a y radius for each of the four
        // corners; updateRadii gives every one the same radius.
        mRadii = new float[8];
        mRect = new RectF();
        mPaint = new Paint();
        mPath = new Path();

        // DST_IN keeps the already drawn image only where the rounded path is painted
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setXfermode(xfermode);

        // Must run after cornerRadius is read, since only this fills mRadii; changing cornerRadius
        // later would not reach the drawn shape unless this ran again.
        updateRadii();

    }


    private void updateRadii() {
        for (int i = 0; i < mRadii.length; i++) {
            mRadii[i] = cornerRadius;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mRect.set(0, 0, w, h);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The layer bounded by mRect holds the image drawn next, so the DST_IN path composites
        // against those pixels before restore merges the result into the view's canvas.
        canvas.saveLayer(mRect, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        mPath.reset();
        // Rebuilt on every draw from the current bounds and radii, so a size change needs no other
        // update.
        mPath.addRoundRect(mRect, mRadii, Path.Direction.CCW);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
    }

}
