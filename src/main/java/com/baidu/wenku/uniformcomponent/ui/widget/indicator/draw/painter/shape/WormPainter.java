package com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.painter.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.AnimationValue;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.impl.WormAnimationValue;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.data.IndicatorData;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.data.Orientation;

/**
 * The unselected item at its place, and the selected colour stretched from rectStart to rectEnd.
 */
public class WormPainter extends BasePainter {

    public WormPainter(Paint paint, IndicatorData data) {
        super(paint, data);
    }

    public void drawWormItem(Canvas canvas, AnimationValue value, int position, int coordX, int coordY) {
        if (!(value instanceof WormAnimationValue)) {
            return;
        }
        WormAnimationValue wormValue = (WormAnimationValue) value;
        float radius = data.getRadius();
        paint.setColor(data.getUnselectedColor());
        drawRoundRect(canvas, coordX - radius, coordX + data.getExtraWidth() + radius, coordY - radius, coordY + radius, radius, paint);
        paint.setColor(data.getSelectedColor());
        if (data.getOrientation() == Orientation.HORIZONTAL) {
            drawRoundRect(canvas, wormValue.getRectStart(), wormValue.getRectEnd(), coordY - radius, coordY + radius, radius, paint);
        } else {
            drawRoundRect(canvas, coordX - radius, coordX + data.getExtraWidth() + radius, wormValue.getRectStart(), wormValue.getRectEnd(), radius, paint);
        }
    }
}
