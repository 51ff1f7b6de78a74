package com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.painter.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.AnimationValue;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.impl.FillAnimationValue;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.data.IndicatorData;

/**
 * Unselected items are outlines; the item being reached fills up while the one being left empties.
 */
public class FillPainter extends BasePainter {
    public Paint strokePaint;

    public FillPainter(Paint paint, IndicatorData data) {
        super(paint, data);
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);
    }

    public void drawFillItem(Canvas canvas, AnimationValue value, int position, int coordX, int coordY) {
        if (!(value instanceof FillAnimationValue)) {
            return;
        }
        FillAnimationValue fillValue = (FillAnimationValue) value;
        int color = data.getUnselectedColor();
        float radius = data.getRadius();
        int stroke = data.getStrokeWidth();
        if (position == data.getSelectedPosition()) {
            color = fillValue.getColor();
            radius = fillValue.getRadius();
            stroke = fillValue.getStroke();
        } else if (position == data.getSelectingPosition()) {
            color = fillValue.getReverseColor();
            radius = fillValue.getRadiusReverse();
            stroke = fillValue.getStrokeReverse();
        }
        strokePaint.setColor(color);
        strokePaint.setStrokeWidth(data.getStrokeWidth());
        drawRoundRect(canvas, coordX - data.getRadius(), coordX + data.getExtraWidth() + data.getRadius(), coordY - data.getRadius(), coordY + data.getRadius(), data.getRadius(), strokePaint);
        // The outline's inner edge is the filled part: a thick stroke is a nearly full item.
        strokePaint.setStrokeWidth(stroke);
        drawRoundRect(canvas, coordX - radius, coordX + data.getExtraWidth() + radius, coordY - radius, coordY + radius, radius, strokePaint);
    }
}
