/*
 * Draws a seek bar with evenly spaced vertical tick marks on its track; init, run from both
 * constructors, builds the stroke paint that onDraw reuses for every tick.
 */
package com.baidu.bdreader.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.baidu.wenku.readermodule.R;

public class FontSeekBar extends AppCompatSeekBar {

    public Paint paint;
    public boolean loading = false;
    public int cachedWidth = 0;
    public Matrix matrix = new Matrix();

    public boolean dragProgressEnable = true;

    public int min = 0;

    public FontSeekBar(Context context) {
        super(context);
        init();
    }

    public FontSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Four-pixel anti-aliased stroke shared by every tick mark onDraw paints.
     */
    private void init() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.color_cccccc));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4.0F);
    }

    public void setDragProgressEnable(boolean bEnable, String strTip) {
        dragProgressEnable = bEnable;
    }

    /**
     * Only switching loading on requests a redraw; switching it off just clears the flag and waits
     * for the next redraw.
     */
    public void setLoading(boolean loading) {
        if (loading) {
            this.loading = true;
            invalidate();
        } else {
            this.loading = false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onDraw(Canvas canvas) {
        synchronized (this) {
            canvas.save();

            // Ticks span the width inside the padding: a 700-pixel usable width gives size 100,
            // and with min 0 the loop hits i = 0, 100, ..., 600, drawing seven 40-pixel vertical
            // lines centred on the view's middle, each followed by a shift of the canvas origin
            // right by size.
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            int size = width/7;
            canvas.translate(getPaddingLeft(), 0);
            // draw a tick mark every seventh of the usable width
            for (int i = min; i < width; ++i) {
                if (i % size == 0) {
                    canvas.drawLine(0, getHeight()/2 -20, 0, getHeight()/2 + 20, paint);
                    canvas.translate(size, 0);
                }
            }

            canvas.restore();
            // Runs after the ticks and after restore, so the standard track and thumb paint over
            // them on the untranslated canvas.
            super.onDraw(canvas);
        }
    }
}
