package com.baidu.student.learn.widget.tools;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch hook: each touch turns the pager's duration preset off.
 */
public class FuncButtonViewPager$1 implements View.OnTouchListener {

    /**
     * Outer class instance
     */
    public final FuncButtonViewPager pager;

    public FuncButtonViewPager$1(FuncButtonViewPager viewPager) {
        pager = viewPager;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionevent) {
        if (pager.mScroller != null) {
            pager.mScroller.setDurationPreset(false);
        }
        // Returning false leaves the event to the ViewPager, so swiping still works.
        return false;
    }
}
