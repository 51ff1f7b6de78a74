package com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.painter.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.AnimationValue;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.impl.ScaleAnimationValue;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.data.IndicatorData;

/**
 * The selected item is the small one: its scale frame is drawn as the value gives it, at the
 * item's place.
 */
public class ScaleDownPainter extends BasePainter {

    public ScaleDownPainter(Paint paint, IndicatorData data) {
        super(paint, data);
    }

    public void drawScaleDownItem(Canvas canvas, AnimationValue value, int coordX, int coordY) {
        if (!(value instanceof ScaleAnimationValue)) {
            return;
        }
        ScaleAnimationValue scaleValue = (ScaleAnimationValue) value;
        float radius = scaleValue.getRadius();
        paint.setColor(scaleValue.getColor());
        drawRoundRect(canvas, coordX - radius, coordX + data.getExtraWidth() + radius, coordY - radius, coordY + radius, radius, paint);
    }
}
