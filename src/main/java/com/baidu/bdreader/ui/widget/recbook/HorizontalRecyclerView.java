/*
 * A RecyclerView that, on ACTION_DOWN, tells its parent to stop intercepting touch events and, on
 * ACTION_UP, allows interception again. This lets its own scrolling receive the gesture instead of
 * the parent.
 */
package com.baidu.bdreader.ui.widget.recbook;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 翻页推荐书籍的横向recyclerview
 */

public class HorizontalRecyclerView extends RecyclerView {
    public HorizontalRecyclerView(Context context) {
        super(context);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 防止与父控件的滑动冲突
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        // The event is still dispatched normally; only the parent's interception is switched.
        return super.dispatchTouchEvent(ev);
    }
}
