/*
 * Draws a SeekBar that paints its progress as a white percentage label centred over the thumb. The
 * constructors set up the label paint from dimension resources and the shared font manager's
 * normal typeface, and onDraw recomputes the label text and its position from getProgress and
 * getMax on every frame.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.baidu.common.fonts.FontManager;

import com.baidu.wenku.uniformcomponent.R;

public class TextThumbSeekBar extends SeekBar {
    public TextPaint mTextPaint;
    public Rect bounds = new Rect();
    public int thumbSize;

    public TextThumbSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        thumbSize = getResources().getDimensionPixelSize(R.dimen.thumb_size);
        mTextPaint = new TextPaint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.thumb_text_size));
        mTextPaint.setTypeface(FontManager.getInstance().getNormalTypeface());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public TextThumbSeekBar(Context context) {
        this(context, null);
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Fraction of the range, from 0 to 1 when progress is within 0..max; for example progress
        // 30 of max 120 gives 0.25, which the next line formats as "25%".
        float thumbPos = (float) getProgress() / getMax();
        String progressString = String.format("%.0f", thumbPos * 100) + "%";
        mTextPaint.getTextBounds(progressString, 0, progressString.length(), bounds);
        // Both ends are padding minus the thumb offset, so the span the label travels over is the
        // view width minus these two insets.
        int startPoint = getPaddingLeft() - getThumbOffset();
        int endPoint = getPaddingRight() - getThumbOffset();
        // Draws the percentage centered on the thumb
        float percent = thumbPos * (getWidth() - startPoint - endPoint) + startPoint;
        // Shifts the label by up to half a thumb: at 0 progress it moves right by thumbSize/2, at
        // 0.5 it does not move, and at full progress it moves left by thumbSize/2.
        float textAlign = (0.5f - thumbPos);
        // The baseline is the vertical centre plus half the measured text height, so the glyph
        // bounds sit centred on the bar.
        canvas.drawText(progressString, percent + thumbSize * textAlign, getHeight() / 2.0f + bounds.height() / 2.0f,
                mTextPaint);
    }
}
