/*
 * Decides whether touch events reach its children, based on the state of a linked
 * NestedScrollLayout and two flags set from outside. While that layout is not stuck, it tracks the
 * accumulated movement of each gesture. A gesture already marked as scrolling is either forwarded,
 * when dispatch is allowed, or swallowed. Otherwise mDisallowIntercept decides whether events go
 * to the children, with parents told not to intercept.
 */
package com.baidu.wenku.findanswer.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class ViewPagerLayout extends RelativeLayout {

    private float mLastX; // 手指滑动的上一个的点的x坐标

    private float mLastY; // 手指滑动的上一个点的y坐标

    private float mCurX; // 手指滑动的当前的点的x坐标

    private float mCurY; // 手指滑动的当前的点的y坐标

    private float mDistanceX; // 手指按下后在x方向累计滑动的距离

    private float mDistanceY; // 手指按下后在y方向累计滑动的距离

    private NestedScrollLayout nestedLayout;

    private boolean dispatchEnabled;
    private boolean scrolling;
    public boolean mDisallowIntercept;

    public ViewPagerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerLayout(Context context) {
        super(context);
    }

    public ViewPagerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNestLayout(NestedScrollLayout nestLayout) {
        this.nestedLayout = nestLayout;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // nestedLayout is read on every event, so setNestLayout must run before the first touch.
        if (!nestedLayout.isSticked()) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mDistanceX = mDistanceY = 0;
                    mLastX = ev.getX();
                    mLastY = ev.getY();
                    scrolling = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    mCurX = ev.getX();
                    mCurY = ev.getY();
                    // The totals add absolute step deltas, so x moves of +3 then -4 count as 7,
                    // not 1.
                    mDistanceX += Math.abs(mCurX - mLastX);
                    mDistanceY += Math.abs(mCurY - mLastY);

                    if (scrolling || (mDistanceX > mDistanceY && mDistanceY > 2)) {
                        if (scrolling) {
                            if (allowDispatch()) {
                                requestDisallowInterceptTouchEvent(true);
                                return super.dispatchTouchEvent(ev);
                            }
                            // Without dispatch permission the event is swallowed and parents are
                            // kept from intercepting.
                            scrolling = true;
                            requestDisallowInterceptTouchEvent(true);
                            return false;
                        }
                    } else {
                        scrolling = false;
                    }
                    mLastX = mCurX;
                    mLastY = mCurY;
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    if (scrolling) {
                        // Rewriting the action to CANCEL lets children drop any pending press
                        // instead of treating the release as a click.
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        return super.dispatchTouchEvent(ev);
                    }
                }
            }
        }
        // Reached by every event not returned above. When the flag is set, the method returns
        // false, so neither this view nor its children consume the event.
        if (!mDisallowIntercept) {
            requestDisallowInterceptTouchEvent(true);
            return super.dispatchTouchEvent(ev);
        }
        return false;
    }

    public void setAllowDispatch(boolean allowContentDispatch) {
        this.dispatchEnabled = allowContentDispatch;
    }

    public boolean allowDispatch() {
        return dispatchEnabled;
    }
}
