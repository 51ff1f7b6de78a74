/*
 * ViewPager that sizes itself to its tallest page and uses the same vertical-swipe tracking as
 * AnswerRecycleView. Once a vertical swipe is detected, the remaining move events are withheld
 * from the pager. onMeasure first measures each child freely, then fixes the pager's own height.
 */
package com.baidu.wenku.findanswer.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.viewpager.widget.ViewPager;

public class AnswerTolsViewPager extends ViewPager {
    public int touchSlop;
    /**
     * Summed absolute movement since ACTION_DOWN on each axis, compared against each other and
     * against touchSlop.
     */
    public float mDistanceX;
    public float mDistanceY;
    public float mLastX;
    public float mLastY;
    public float mCurX;
    public float mCurY;
    /**
     * Set once the current gesture is judged vertical; it is cleared only on the next ACTION_DOWN.
     */
    public boolean isIncept;

    public AnswerTolsViewPager(Context context) {
        super(context);
        initTouchSlop(context);
    }

    public AnswerTolsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    private void initTouchSlop(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * 重写该方法，使ViewPager高度为子View中最大的高度
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only pages currently attached as child views are measured, and with no children the
        // height stays 0.
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // An UNSPECIFIED height lets each page report its natural height instead of being
            // clipped to the pager.
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) height = h;
        }

        // Example: pages measuring 120, 200 and 150 px give an EXACTLY 200 px spec, so every page
        // is laid out at the tallest height.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                isIncept = false;
                mDistanceY = mDistanceX = 0f;
                mLastX = ev.getRawX();
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                mCurX = ev.getRawX();
                mCurY = ev.getRawY();
                mDistanceX += Math.abs(mCurX - mLastX);
                mDistanceY += Math.abs(mCurY - mLastY);
                // 一个纵向大于横向距离和一定距离的滑动，则判定为上下滑动
                if (isIncept) {
                    return true;
                }
                // The swipe must be longer vertically than horizontally and also exceed the slop.
                // Until then, last coordinates advance so each move adds only its own delta.
                if (mDistanceY > mDistanceX && mDistanceY > touchSlop) {
                    isIncept = true;
                    return true;
                }
                isIncept = false;
                mLastX = mCurX;
                mLastY = mCurY;
                break;
            default:
                break;
        }

        try {
            // Once intercepting, super is skipped; an exception thrown by super is swallowed and
            // the event reported as unhandled.
            return isIncept || super.dispatchTouchEvent(ev);
        } catch (Exception e) {
        }
        return false;
    }
}
