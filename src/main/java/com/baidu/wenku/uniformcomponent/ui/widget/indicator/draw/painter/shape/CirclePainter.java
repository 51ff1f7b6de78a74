/*
 * Draws one item of the circle animation in two steps. It paints the unselected circle at the
 * item's centre, then paints a selected rounded bar whose centre comes from the animation value.
 * Both shapes use the shared paint, whose colour is set before each one is drawn.
 */
package com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.painter.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.AnimationValue;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.animation.value.impl.SizeAnimationValue;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.data.IndicatorData;
import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.data.Orientation;

public class CirclePainter extends BasePainter {
    public CirclePainter(Paint paint, IndicatorData data) {
        super(paint, data);
    }

    /**
     * Returns without drawing unless the value is a SizeAnimationValue.
     */
    public void drawCircleItem(Canvas canvas, AnimationValue value, int coordX, int coordY) {
        if (!(value instanceof SizeAnimationValue)) {
            return;
        }
        SizeAnimationValue sizeAnimationValue = (SizeAnimationValue) value;
        int unselectedColor = this.data.getUnselectedColor();
        int selectedColor = this.data.getSelectedColor();
        float radius = this.data.getRadius();
        // The unselected circle is drawn first so the selected bar is painted over it.
        this.paint.setColor(unselectedColor);
        canvas.drawCircle((float) coordX, (float) coordY, radius, this.paint);
        this.paint.setColor(selectedColor);
        // Half the bar length is half the extra width plus the radius. With extra width 10 and
        // radius 8, the bar spans 13 on either side of its centre.
        int portion = (int) (((float) (this.data.getExtraWidth() / 2)) + radius);
        // Horizontally, the value's width is the bar's x centre and its height the y centre: width
        // 50 and height 20 give left 37, right 63, top 12, bottom 28. Otherwise height gives the x
        // centre and width the y centre, while the long span stays on the x axis.
        if (this.data.getOrientation() == Orientation.HORIZONTAL) {
            drawRoundRect(canvas, ((float) sizeAnimationValue.getWidth()) - ((float) portion), ((float) sizeAnimationValue.getWidth()) + ((float) portion), ((float) sizeAnimationValue.getHeight()) - radius, ((float) sizeAnimationValue.getHeight()) + radius, radius, this.paint);
            return;
        }
        drawRoundRect(canvas, ((float) sizeAnimationValue.getHeight()) - ((float) portion), ((float) sizeAnimationValue.getHeight()) + ((float) portion), ((float) sizeAnimationValue.getWidth()) - radius, ((float) sizeAnimationValue.getWidth()) + radius, radius, this.paint);
    }
}
