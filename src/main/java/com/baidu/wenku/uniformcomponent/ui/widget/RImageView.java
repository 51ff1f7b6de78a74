/*
 * Draws the image clipped to a rounded rectangle whose corners all have a 2dp radius.
 * onSizeChanged keeps mRect matching the view bounds, and onDraw draws the image into an offscreen
 * layer, then masks it with the rounded path.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

/**
 * description 圆角ImageView
 */
public class RImageView extends AppCompatImageView {

    /**
     * Eight values, an x and a y radius for each corner, as Path.addRoundRect requires.
     */
    private float[] mRadii = new float[8];
    private RectF mRect = new RectF();
    private Paint mPaint = new Paint();
    private Path mPath = new Path();
    private Xfermode xfermode;

    public RImageView(Context context) {
        this(context, null);
    }

    public RImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // DST_IN keeps the already drawn image only where the path paint covers it, so pixels
        // outside the rounded corners become transparent.
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setXfermode(xfermode);
        initRadii();
    }

    private void initRadii() {
        for (int i = 0; i < mRadii.length; i++) {
            mRadii[i] = DeviceInfoUtils.dp2px(getContext(), 2.0f);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until the first size change mRect is empty, so the layer and the path cover nothing.
        mRect.set(0, 0, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The layer isolates the image so DST_IN masks only it and not what lies behind the view;
        // restore then composites the masked layer back.
        canvas.saveLayer(mRect, null, Canvas.ALL_SAVE_FLAG);
        super.onDraw(canvas);
        mPath.reset();
        mPath.addRoundRect(mRect, mRadii, Path.Direction.CCW);
        canvas.drawPath(mPath, mPaint);
        canvas.restore();
    }
}
