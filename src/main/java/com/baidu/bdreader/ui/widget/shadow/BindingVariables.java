package com.baidu.bdreader.ui.widget.shadow;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The background drawable of ShadowBackground: a rounded rectangle in the given colour, inset by the
 * shadow offset, with the property's shadow drawn around it.
 */
public class BindingVariables extends Drawable {
    private final ShadowProperty shadowProperty;
    private final Paint paint;
    private final float rx;
    private final float ry;
    private final RectF drawRect = new RectF();

    public BindingVariables(ShadowProperty shadowProperty, int color, float rx, float ry) {
        this.shadowProperty = shadowProperty;
        this.rx = rx;
        this.ry = ry;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setShadowLayer(shadowProperty.shadowRadius, shadowProperty.shadowDx, shadowProperty.shadowDy,
                shadowProperty.shadowColor);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int offset = shadowProperty.getShadowOffset();
        drawRect.set(bounds.left + offset, bounds.top + offset, bounds.right - offset, bounds.bottom - offset);
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawRect.width() <= 0 || drawRect.height() <= 0) {
            return;
        }
        canvas.drawRoundRect(drawRect, rx, ry, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
