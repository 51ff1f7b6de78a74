/*
 * Draws recent volume levels as a row of vertical rounded bars, each centred vertically, with the
 * newest bar on the right. putValue scales each level, caps it at 100, appends it and requests a
 * redraw. Once onDraw has found how many bars fit the width, the oldest value is dropped for every
 * new one. Bar colour, width and spacing come from XML attributes and default to green, 10 px and
 * 20 px.
 */
package com.baidu.wenku.keke.voiceasr.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.wenku.keke.R;

import java.util.LinkedList;
import java.util.List;

public class VoiceASRWaveView extends View {
    private int lineWidth = 10;
    private int lineSpace = 20;
    Paint linePaint;
    /**
     * Holds bar heights as percentages of the view height, oldest first.
     */
    private List<Integer> list;
    /**
     * Stays 0 until the first onDraw with a non-zero width. For example, a 600 px width with 20 px
     * spacing and 10 px bars fits 600 / 30 = 20 bars.
     */
    private int maxLineCount;
    private int startOffset = 0;

    public VoiceASRWaveView(Context context) {
        super(context);
        init(null);
    }

    public VoiceASRWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public VoiceASRWaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, every lookup falls back to its
        // default.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.VoiceASRWaveView);
        int color = ta.getColor(R.styleable.VoiceASRWaveView_lineColor, Color.GREEN);
        lineWidth = ta.getDimensionPixelSize(R.styleable.VoiceASRWaveView_lineWidth, lineWidth);
        lineSpace = ta.getDimensionPixelSize(R.styleable.VoiceASRWaveView_lineSpace, lineSpace);
        ta.recycle();
        linePaint = new Paint();
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setAntiAlias(true);
        // Round caps extend each bar by half the stroke width past both of its ends.
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (maxLineCount == 0) {
            maxLineCount = getWidth() / (lineSpace + lineWidth);
        }
        if (list != null) {
            if (list.size() < maxLineCount) {
                // Right-aligns a short row: 5 values in a 600 px view with a 30 px step start at
                // 600 − 150 = 450.
                startOffset = getWidth() - list.size() * (lineSpace + lineWidth);
            } else {
                startOffset = 0;
            }
            for (int i = 0; i < list.size(); i++) {
                // A value of 50 in an 80 px tall view gives a 40 px bar drawn from y 20 to y 60.
                int lineHeight = (int) (list.get(i) / 100f * getHeight());
                int md = lineSpace + lineWidth;
                // The x position is the bar's centre line, which is why half the stroke width is
                // added.
                int x = lineWidth / 2 + md * i + startOffset;
                int start = (getHeight() - lineHeight) / 2;
                int end = start + lineHeight;
                canvas.drawLine(x, start, x, end, linePaint);
            }
        }
    }

    public void putValue(int value) {
        if (list == null) {
            list = new LinkedList<>();
        }
        // Nothing is dropped until onDraw sets maxLineCount. Removing before adding keeps the list
        // at maxLineCount values.
        if (maxLineCount > 0 && list.size() >= maxLineCount) {
            list.remove(0);
        }
        // Multiplying by 4 makes small levels visible: 10 becomes 40, and anything from 25 up
        // reaches the cap of 100.
        value = Math.min(value * 4, 100);
        list.add(value);
        invalidate();
    }

    /**
     * Only the values are cleared; maxLineCount keeps its measured value and no redraw is
     * requested here.
     */
    public void reset() {
        if (list != null) {
            list.clear();
        }
    }
}
