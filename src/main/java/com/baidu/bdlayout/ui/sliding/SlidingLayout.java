package com.baidu.bdlayout.ui.sliding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.slidingpanelayout.widget.SlidingPaneLayout;

/**
 * Sliding pane of SlidingBackActivity: the content slides right to go back. Sliding can be turned
 * off, then touches pass through to the content.
 */
public class SlidingLayout extends SlidingPaneLayout {
    private boolean validSlide = true;

    public SlidingLayout(Context context) {
        super(context);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setValidSlide(boolean validSlide) {
        this.validSlide = validSlide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return validSlide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return validSlide && super.onTouchEvent(ev);
    }
}
