/*
 * ViewPager that can block paging by drag direction. Both touch handlers ask isSwipeAllowed first
 * and return false when it refuses, and exceptions from ViewPager's own handlers are printed and
 * reported as unhandled.
 */
package com.baidu.searchbox.feed.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class TabViewPager extends ViewPager {
    private float touchStartX;
    private SwipeDirection swipeDirection;

    public TabViewPager(Context context) {
        super(context);
        swipeDirection = SwipeDirection.ALL;
    }

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated from layout XML, the pager starts with every swipe blocked until
        // setAllowedSwipeDirection changes it.
        swipeDirection = SwipeDirection.NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isSwipeAllowed(event)) {
            return false;
        }
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isSwipeAllowed(event)) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean isSwipeAllowed(MotionEvent event) {
        if (swipeDirection == SwipeDirection.ALL)
            return true;

        if (swipeDirection == SwipeDirection.NONE)
            return false;

        // The down X is the reference for later moves: with RIGHT, a down at 100 then a move to
        // 130 gives diffX 30 and the move is refused; LEFT refuses a negative diffX.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchStartX = event.getX();
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            try {
                float diffX = event.getX() - touchStartX;
                if (diffX > 0 && swipeDirection == SwipeDirection.RIGHT) {
                    return false;
                } else if (diffX < 0 && swipeDirection == SwipeDirection.LEFT) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Events other than down and move, and moves of zero distance, pass.
        return true;
    }

    public void setAllowedSwipeDirection(SwipeDirection direction) {
        swipeDirection = direction;
    }

    public enum SwipeDirection {
        ALL,
        LEFT,
        RIGHT,
        NONE;

    }
}
