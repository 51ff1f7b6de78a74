/*
 * Draws a plain indicator item as a filled or outlined pill with an optional label. Size and
 * colour come from the indicator data and the current animation type. TextPainter extends this
 * class and changes only the label.
 */
package com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.painter.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.type.AnimationType;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.data.IndicatorData;

public class StrokePainter extends BasePainter {
    /**
     * A separate outline paint, so switching to STROKE style never changes the shared fill paint
     * that the other painters use.
     */
    public Paint strokePaint;

    public StrokePainter(Paint paint, IndicatorData data) {
        super(paint, data);
        Paint paint2 = new Paint();
        this.strokePaint = paint2;
        paint2.setStyle(Paint.Style.STROKE);
        this.strokePaint.setAntiAlias(true);
        this.strokePaint.setStrokeWidth((float) data.getStrokeWidth());
    }

    public void drawStroke(Canvas canvas, int position, boolean isSelectedItem, int coordX, int coordY) {
        float radius = this.data.getRadius();
        int stroke = this.data.getStrokeWidth();
        float scaleFactor = this.data.getScaleFactor();
        int color = this.data.getSelectedColor();
        int unselectedColor = this.data.getUnselectedColor();
        int selectedPosition = this.data.getSelectedPosition();
        AnimationType animationType = this.data.getAnimationType();
        // SCALE shrinks every item not flagged selected, and SCALE_DOWN shrinks the flagged one,
        // both by the scale factor. Radius 10 with factor 0.7 becomes 7, giving a pill 14 pixels
        // high.
        if ((animationType == AnimationType.SCALE && !isSelectedItem) || (animationType == AnimationType.SCALE_DOWN && isSelectedItem)) {
            radius *= scaleFactor;
        }
        // Colour follows the data's selected position, not the isSelectedItem flag.
        if (position != selectedPosition) {
            color = unselectedColor;
        }
        Paint paint = this.paint;
        // Only FILL outlines unselected items. The stroke width is re-read from the data on each
        // call, so a changed width takes effect; every other case fills with the shared paint.
        if (animationType == AnimationType.FILL && position != selectedPosition) {
            paint = this.strokePaint;
            paint.setStrokeWidth((float) stroke);
        }
        paint.setColor(color);
        drawRoundRect(canvas, ((float) coordX) - radius, this.data.getExtraWidth() + coordX + radius, ((float) coordY) - radius, ((float) coordY) + radius, radius, paint);
        // The label gets the scaled radius, so its baseline stays centred on the shrunken shape.
        drawLabel(canvas, position == this.data.getSelectedPosition(), position, coordX, coordY, radius);
    }
}
