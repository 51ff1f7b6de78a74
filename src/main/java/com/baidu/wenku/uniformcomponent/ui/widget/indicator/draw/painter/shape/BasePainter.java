/*
 * Holds the paint and indicator data that every shape painter shares, and offers two drawing
 * helpers. The first draws a rounded rectangle given by its four edges. The second draws an
 * optional text label centred vertically on the item. StrokePainter calls drawLabel after drawing
 * its shape, and TextPainter overrides it.
 */
package com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.painter.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.data.IndicatorData;

public class BasePainter {
    public IndicatorData data;
    public Paint paint;

    public BasePainter(Paint paint, IndicatorData data) {
        this.paint = paint;
        this.data = data;
    }

    /**
     * Arguments come in left, right, top, bottom order, unlike RectF's left, top, right, bottom.
     * The same radius rounds the corners on both axes, so a square with a radius of half its side
     * is drawn as a circle.
     */
    public void drawRoundRect(Canvas canvas, float left, float right, float top, float bottom, float radius, Paint paint) {
        RectF rect = new RectF();
        rect.left = left;
        rect.right = right;
        rect.top = top;
        rect.bottom = bottom;
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    /**
     * Draws nothing when the data has no label prefix. A new Paint is made on each call so text
     * size and colour never alter the shared shape paint. The text starts at coordX and reads the
     * prefix plus the 1-based position, so prefix P at position 2 gives P3.
     */
    public void drawLabel(Canvas canvas, boolean isSelected, int position, int coordX, int coordY, float radius) {
        if (!TextUtils.isEmpty(this.data.getLabelPrefix())) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextSize(this.data.getTextSize());
            paint.setColor(isSelected ? this.data.getSelectedTextColor() : this.data.getUnselectedTextColor());
            canvas.drawText(this.data.getLabelPrefix() + (position + 1), coordX, calculateTextY(coordY, radius, paint), paint);
        }
    }

    // Baseline of the label text, derived from the item coordinate, radius and font metrics.
    public int calculateTextY(int coord, float radius, Paint paint) {
        // Example: coord 20, radius 10, top -11, bottom 3 gives (10 + 30 - 3 + 11) / 2 = 24.
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        return (int) (((coord - radius) + (coord + radius) - fontMetricsInt.bottom - fontMetricsInt.top) / 2.0f);
    }
}
