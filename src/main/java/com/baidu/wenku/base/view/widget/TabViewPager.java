/*
 * A ViewPager whose paging can be switched off with setScrollable. While scrollable is false, both
 * touch handlers return false, so the pager neither takes touches from its children nor consumes
 * its own, and swipes do not change pages.
 */
package com.baidu.wenku.base.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * viewpager内滑动效果的处理
 */
public class TabViewPager extends ViewPager {

    private boolean scrollable = true;

    public TabViewPager(Context context) {
        super(context);
    }

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean isSrollable) {
        scrollable = isSrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!scrollable) {
            // Returning false leaves the event unhandled by the pager.
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Not intercepting lets child views keep the touch stream.
        if (!scrollable) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

}
