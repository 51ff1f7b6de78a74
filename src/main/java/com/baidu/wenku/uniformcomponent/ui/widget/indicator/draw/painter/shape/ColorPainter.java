/*
 * Draws one item of the colour animation as a pill at its centre. The fill colour depends on the
 * item's role in the current selection change.
 */
package com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.painter.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.AnimationValue;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.impl.ColorAnimationValue;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.data.IndicatorData;

public class ColorPainter extends BasePainter {
    public ColorPainter(Paint paint, IndicatorData data) {
        super(paint, data);
    }

    /**
     * Returns without drawing unless the value is a ColorAnimationValue.
     */
    public void drawColorItem(Canvas canvas, AnimationValue value, int position, int coordX, int coordY) {
        if (!(value instanceof ColorAnimationValue)) {
            return;
        }
        ColorAnimationValue colorAnimationValue = (ColorAnimationValue) value;
        float radius = this.data.getRadius();
        int color = this.data.getSelectedColor();
        int selectedPosition = this.data.getSelectedPosition();
        int prevSelectedPosition = this.data.getPrevSelectedPosition();
        int selectingPosition = this.data.getSelectingPosition();
        // In an interactive animation, the previously selected item takes the value's colour and
        // the selected item takes the reverse colour. Otherwise the selected item takes the colour
        // and the selecting item the reverse. Any other position keeps the data's selected colour,
        // and when two of these positions are equal the earlier branch wins.
        if (this.data.isInteractiveAnimation()) {
            if (position == prevSelectedPosition) {
                color = colorAnimationValue.getColor();
            } else if (position == selectedPosition) {
                color = colorAnimationValue.getReverseColor();
            }
        } else if (position == selectedPosition) {
            color = colorAnimationValue.getColor();
        } else if (position == selectingPosition) {
            color = colorAnimationValue.getReverseColor();
        }
        this.paint.setColor(color);
        // The pill runs from radius left of coordX to extra width plus radius right of it. For
        // example, coordX 40, radius 8 and extra width 12 give a pill from 32 to 60, 16 tall, with
        // fully rounded ends.
        drawRoundRect(canvas, ((float) coordX) - radius, coordX + this.data.getExtraWidth() + radius, ((float) coordY) - radius, ((float) coordY) + radius, radius, this.paint);
    }
}
