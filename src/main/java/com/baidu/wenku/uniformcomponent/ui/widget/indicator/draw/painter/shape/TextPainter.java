/*
 * Draws items the same way as StrokePainter but labels them through an optional label provider, so
 * a title supplied by the caller can replace the numbered prefix.
 */
package com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.painter.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.ui.widget.indicator.draw.data.IndicatorData;

public class TextPainter extends StrokePainter {
    public TextPainter(Paint paint, IndicatorData data) {
        super(paint, data);
    }

    @Override
    public void drawLabel(Canvas canvas, boolean isSelected, int position, int coordX, int coordY, float radius) {
        String text;
        if (!TextUtils.isEmpty(this.data.getLabelPrefix())) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextSize(this.data.getTextSize());
            paint.setColor(isSelected ? this.data.getSelectedTextColor() : this.data.getUnselectedTextColor());
            // With no provider, or when the provider returns an empty title, the fallback below
            // applies. With count 5, positions 0 to 3 get the prefix plus 1 to 4.
            if (this.data.getLabelProvider() != null) {
                text = this.data.getLabelProvider().getTitle(position);
            } else {
                text = "";
            }
            // Without a provided label, the last item gets a fixed label, the others the numbered prefix.
            if ("".equals(text)) {
                text = position != this.data.getCount() - 1 ? this.data.getLabelPrefix() + (position + 1) : " \u63d0\u95ee";
            }
            canvas.drawText(text, coordX, calculateTextY(coordY, radius, paint), paint);
        }
    }
}
