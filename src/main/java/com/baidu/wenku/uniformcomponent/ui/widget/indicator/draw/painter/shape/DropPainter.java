package com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.painter.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.AnimationValue;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.data.IndicatorData;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.data.Orientation;

/**
 * The unselected item at its place, and the selected colour as a drop at the animated centre and
 * radius.
 */
public class DropPainter extends BasePainter {

    public DropPainter(Paint paint, IndicatorData data) {
        super(paint, data);
    }

    public void drawDropItem(Canvas canvas, AnimationValue value, int position, int coordX, int coordY) {
        if (!(value instanceof com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.data.value.AnimationValue)) {
            return;
        }
        com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.data.value.AnimationValue dropValue = (com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.data.value.AnimationValue) value;
        float radius = data.getRadius();
        paint.setColor(data.getUnselectedColor());
        drawRoundRect(canvas, coordX - radius, coordX + data.getExtraWidth() + radius, coordY - radius, coordY + radius, radius, paint);
        paint.setColor(data.getSelectedColor());
        if (data.getOrientation() == Orientation.HORIZONTAL) {
            canvas.drawCircle(dropValue.getWidth(), dropValue.getHeight(), dropValue.getRadius(), paint);
        } else {
            canvas.drawCircle(dropValue.getHeight(), dropValue.getWidth(), dropValue.getRadius(), paint);
        }
    }
}
