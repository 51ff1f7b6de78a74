/*
 * An IRecyclerView inside an OuterScrollView that decides, move by move, whether the parent may
 * intercept touches. dispatchTouchEvent tracks raw finger positions. When the first item is fully
 * visible and the finger moves down, it lets the parent take the gesture and keeps it there until
 * the next ACTION_DOWN. Otherwise it blocks the parent so the items get the events.
 * onInterceptTouchEvent also blocks the parent on DOWN and releases it on UP while the parent is
 * scrolled to its top. With no parent set, touch handling is left to IRecyclerView.
 */
package com.baidu.wenku.uniformcomponent.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.aspsine.irecyclerview.IRecyclerView;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class ScrollRecycleView extends IRecyclerView {
    public float mLastX;
    public float mLastY;
    public float mCurX;
    public float mCurY;
    /**
     * Summed absolute movement since the last ACTION_DOWN.
     */
    public float mDistanceX;
    public float mDistanceY;
    public OuterScrollView parentScrollView;

    public ScrollRecycleView(Context context) {
        super(context);
    }

    public ScrollRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setParentScrollView(OuterScrollView parentScrollView) {
        this.parentScrollView = parentScrollView;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (null == parentScrollView) {
            return super.onInterceptTouchEvent(event);
        }
        // Only at the parent's top: DOWN blocks the parent from intercepting and UP lets it
        // intercept again.
        if (parentScrollView.getScrollY() == 0) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                setParentScrollAble(false);
                return super.onInterceptTouchEvent(event);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                setParentScrollAble(true);
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    /**
     * True once this gesture has been handed to the parent; cleared on each ACTION_DOWN.
     */
    public boolean isIncept;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下事件
                isIncept = false;
                mDistanceY = mDistanceX = 0.00f;
                mLastX = event.getRawX();
                mLastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE://移动事件
                mCurX = event.getRawX();
                mCurY = event.getRawY();
                // Raw Y going from 500 to 520 adds 20 here; a positive mCurY - mLastY means the
                // finger moves down.
                mDistanceX += Math.abs(mCurX - mLastX);
                mDistanceY += Math.abs(mCurY - mLastY);

                LogUtils2.d("recycleviewcl", "-------------dispatchTouchEvent-------0000大于0向下滑：" + (mCurY - mLastY));

                // Once handed over, each later move keeps the parent allowed, even if the list is
                // no longer at its top.
                if (isIncept) {
                    LogUtils2.d("recycleviewcl", "-------------dispatchTouchEvent-------333");
                    setParentScrollAble(isIncept);


                } else if (isAtTop() && (mCurY - mLastY) > 0) {//滑动到顶部，向下滑动
                    LogUtils2.d("recycleviewcl", "-------------dispatchTouchEvent-------1111");

                    isIncept = true;
                    setParentScrollAble(true);

                } else {  //其它情况下去给item响应事件
                    isIncept = false;

                    LogUtils2.d("recycleviewcl", "----------------dispatchTouchEvent----2222222");

                    setParentScrollAble(false);
                }

                // Updated on each move, so the next delta is per event, not measured from the
                // DOWN.
                mLastX = mCurX;
                mLastY = mCurY;

                break;
        }

        // An exception from normal dispatch is swallowed and reported as not handled.
        try {
            return super.dispatchTouchEvent(event);//将事件继续分发下去
        } catch (Exception e) {
            return false;
        }
    }

    private boolean isAtTop() {

        // Requires a LinearLayoutManager; when no item is fully visible this is -1, so the list
        // does not count as at its top.
        int firstVisiblePos = ((LinearLayoutManager) getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        if (firstVisiblePos == 0) {
            LogUtils2.d("recycleviewcl", "滑动到顶部");

            return true;
        } else {
            return false;
        }
    }

    private void setParentScrollAble(boolean flag) {
        if (null != parentScrollView) {
            // The flag is inverted: true lets the parent intercept, false forbids it.
            parentScrollView.requestDisallowInterceptTouchEvent(!flag);
        }
    }
}
