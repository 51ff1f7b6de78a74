/*
 * Image view that hides the parts of its image outside a circle or rounded rectangle by painting
 * them over with a solid fill colour after the image is drawn. Styled attributes choose circle
 * mode, corner radius and fill colour. onLayout sizes the mask rectangle that draw uses in
 * rectangle mode.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.baidu.wenku.uniformcomponent.R;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;

public class RoundImageView extends ImageView {
    public boolean isRoundCircle;
    public Paint mMaskPaint = new Paint();
    public RectF maskRect = new RectF();
    public float cornerRadius;

    public int mColor = Color.WHITE;

    public int fillColor;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        isRoundCircle = a.getBoolean(R.styleable.RoundImageView_roundCircle, false);
        cornerRadius = a.getDimensionPixelSize(R.styleable.RoundImageView_cornes, 0);
        fillColor = a.getColor(R.styleable.RoundImageView_fillColor, Color.WHITE);
        a.recycle();
        // An attribute value of 0, or no attribute at all, falls back to 3dp converted to pixels,
        // so the corners are never square.
        if (cornerRadius == 0) {
            cornerRadius = DeviceInfoUtils.dp2px(context, 3.0f);
        }
        mMaskPaint.setAntiAlias(true);
        // DST_OUT erases whatever the mask shape covers, leaving the fill colour only outside the
        // circle or rounded rectangle. The paint's colour matters only through its full alpha.
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        mMaskPaint.setColor(mColor);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        maskRect.set(0, 0, getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        try {
            // An offscreen layer is needed so that DST_OUT clears only the freshly drawn fill and
            // not the image beneath it. Restoring the layer composites the remaining fill over the
            // image's corners.
            int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
            canvas.drawColor(this.fillColor);
            if (isRoundCircle) {
                // The circle's centre and radius come from the width alone, using integer
                // division: a 101 px wide view gets centre x and radius 50.
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, mMaskPaint);
            } else {
                canvas.drawRoundRect(maskRect, cornerRadius, cornerRadius, mMaskPaint);
            }
            canvas.restoreToCount(count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * draw reads this field, so a new colour appears on the next redraw.
     */
    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;

    }

}
