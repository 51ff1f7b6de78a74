package com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.painter.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.AnimationValue;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.impl.SlideAnimationValue;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.data.IndicatorData;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.data.Orientation;

/**
 * The unselected item at its place, and the selected one at the coordinate it has slid to.
 */
public class SlidePainter extends BasePainter {

    public SlidePainter(Paint paint, IndicatorData data) {
        super(paint, data);
    }

    public void drawSlideItem(Canvas canvas, AnimationValue value, int coordX, int coordY) {
        if (!(value instanceof SlideAnimationValue)) {
            return;
        }
        int coordinate = ((SlideAnimationValue) value).getCoordinate();
        float radius = data.getRadius();
        paint.setColor(data.getUnselectedColor());
        drawRoundRect(canvas, coordX - radius, coordX + data.getExtraWidth() + radius, coordY - radius, coordY + radius, radius, paint);
        paint.setColor(data.getSelectedColor());
        if (data.getOrientation() == Orientation.HORIZONTAL) {
            drawRoundRect(canvas, coordinate - radius, coordinate + data.getExtraWidth() + radius, coordY - radius, coordY + radius, radius, paint);
        } else {
            drawRoundRect(canvas, coordX - radius, coordX + data.getExtraWidth() + radius, coordinate - radius, coordinate + radius, radius, paint);
        }
    }
}
