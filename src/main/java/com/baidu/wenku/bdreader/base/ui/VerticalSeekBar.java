/*
 * Turns the standard horizontal SeekBar into a vertical one. It swaps width and height when
 * measuring and resizing, and rotates the canvas before the base class draws. Touch handling maps
 * the finger's vertical position to progress and reports to a listener stored here rather than in
 * the base class.
 */
package com.baidu.wenku.bdreader.base.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar {
    public OnSeekBarChangeListener progressListener;

    public VerticalSeekBar(Context context) {
        super(context);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener onSeekBarChangeListener) {
        // Not passed to super, so the base class never notifies this listener itself; only
        // onTouchEvent does.
        this.progressListener = onSeekBarChangeListener;
    }

    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Width and height are swapped so the base class lays out the track along the view's tall
        // axis.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    public void setProgress(int progress) {
        synchronized (this) {
            super.setProgress(progress);
            // Re-running the swapped size change makes the base class recompute the thumb position
            // for the new progress.
            onSizeChanged(getWidth(), getHeight(), 0, 0);
        }
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        synchronized(this) {
            super.onMeasure(heightMeasureSpec, widthMeasureSpec);
            // The base class measures with the specs swapped, and the result is flipped back so
            // the view takes a tall area.
            setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
        }
    }

    public void onDraw(Canvas c) {
        c.rotate(90);
        // Rotating by 90 degrees moves the drawing outside the view, and translating by the width
        // brings it back into bounds.
        c.translate(0, -getWidth());
        super.onDraw(c);
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (!this.isEnabled()) {
            return false;
        }
        // The base class still sees the event, but its own listener is never set, so only the
        // notifications below reach progressListener.
        super.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Progress grows from 0 at the top to max at the bottom. For example, with max
                // 100, height 400 and y at 100, progress is 25.
                setProgress((int)(getMax() * event.getY()/getHeight()));
                progressListener.onStartTrackingTouch(this);
                break;
            case MotionEvent.ACTION_MOVE:
                setProgress((int)(getMax() * event.getY()/getHeight()));
                progressListener.onProgressChanged(this, (int)(getMax() * event.getY()/getHeight()), true);
                break;
            case MotionEvent.ACTION_UP:
                setProgress((int)(getMax() * event.getY()/getHeight()));
                progressListener.onStopTrackingTouch(this);
                break;
        }

        return true;
    }
}
