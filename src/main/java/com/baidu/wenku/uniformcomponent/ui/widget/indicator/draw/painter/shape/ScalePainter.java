package com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.painter.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.AnimationValue;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.impl.ScaleAnimationValue;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.data.IndicatorData;

/**
 * The item being reached grows to full size and colour while the one being left shrinks.
 */
public class ScalePainter extends BasePainter {

    public ScalePainter(Paint paint, IndicatorData data) {
        super(paint, data);
    }

    public void drawScaleItem(Canvas canvas, AnimationValue value, int position, int coordX, int coordY) {
        if (!(value instanceof ScaleAnimationValue)) {
            return;
        }
        ScaleAnimationValue scaleValue = (ScaleAnimationValue) value;
        float radius = data.getRadius() * data.getScaleFactor();
        int color = data.getUnselectedColor();
        if (position == data.getSelectedPosition()) {
            radius = scaleValue.getRadius();
            color = scaleValue.getColor();
        } else if (position == data.getSelectingPosition()) {
            radius = scaleValue.getRadiusReverse();
            color = scaleValue.getReverseColor();
        }
        paint.setColor(color);
        drawRoundRect(canvas, coordX - radius, coordX + data.getExtraWidth() + radius, coordY - radius, coordY + radius, radius, paint);
    }
}
