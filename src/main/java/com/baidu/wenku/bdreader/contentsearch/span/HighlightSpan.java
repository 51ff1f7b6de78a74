/*
 * Paints a run of text as a filled box in one colour, with the glyphs drawn over it in another,
 * for the day-mode search match.
 */
package com.baidu.wenku.bdreader.contentsearch.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class HighlightSpan extends ReplacementSpan {

    public int mBackgroundColor;
    public int textColor;

    public RectF mRect = new RectF();
    public float textSize;

    public HighlightSpan(int backgroundColor, int textColor, float textSize) {
        super();
        this.textSize = textSize;
        this.mBackgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        // Reports the run's width under the given paint and leaves the font metrics untouched, so
        // the line height does not change.
        return Math.round(paint.measureText(text, start, end));
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {

        // The box spans the text width and runs from the line top down textSize + 5 px, and one
        // RectF is reused across draws.
        mRect.set(x, top, x + paint.measureText(text, start, end), top + textSize + 5);

        // Colours are set on the paint passed in, so that paint is left holding textColor
        // afterwards.
        paint.setColor(mBackgroundColor);
        canvas.drawRect(mRect, paint);

        paint.setColor(textColor);
        canvas.drawText(text, start, end, x, y, paint);
    }

}
