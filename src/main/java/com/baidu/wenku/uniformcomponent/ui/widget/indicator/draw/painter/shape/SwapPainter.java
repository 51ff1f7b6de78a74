package com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.painter.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.AnimationValue;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.impl.SwapAnimationValue;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.data.IndicatorData;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.data.Orientation;

/**
 * The selected item and the item it trades places with, each at its animated coordinate.
 */
public class SwapPainter extends BasePainter {

    public SwapPainter(Paint paint, IndicatorData data) {
        super(paint, data);
    }

    public void drawSwapItem(Canvas canvas, AnimationValue value, int position, int coordX, int coordY) {
        if (!(value instanceof SwapAnimationValue)) {
            return;
        }
        SwapAnimationValue swapValue = (SwapAnimationValue) value;
        int color = data.getUnselectedColor();
        int coordinate = data.getOrientation() == Orientation.HORIZONTAL ? coordX : coordY;
        if (position == data.getSelectedPosition()) {
            color = data.getSelectedColor();
            coordinate = swapValue.getCoordinate();
        } else if (position == data.getSelectingPosition()) {
            coordinate = swapValue.getCoordinateReverse();
        }
        float radius = data.getRadius();
        paint.setColor(color);
        if (data.getOrientation() == Orientation.HORIZONTAL) {
            drawRoundRect(canvas, coordinate - radius, coordinate + data.getExtraWidth() + radius, coordY - radius, coordY + radius, radius, paint);
        } else {
            drawRoundRect(canvas, coordX - radius, coordX + data.getExtraWidth() + radius, coordinate - radius, coordinate + radius, radius, paint);
        }
    }
}
