/*
 * A HadesWebview placed inside an OuterScrollView that decides, touch by touch, whether the parent
 * may take over the gesture. It does this by toggling the parent's
 * requestDisallowInterceptTouchEvent. onInterceptTouchEvent records the start point on
 * ACTION_DOWN, and onTouchEvent compares each ACTION_MOVE against lastTouchX and lastTouchY. A
 * drag downward at the page top, or upward at the page bottom, goes to the parent, and the WebView
 * keeps all other drags. Without a parent set, both touch methods behave as a plain WebView.
 */
package com.baidu.wenku.h5module.hades.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.wenku.uniformcomponent.ui.widget.OuterScrollView;

public class InnerHadesWebview extends HadesWebview {

    /**
     * When true, a sideways drag at the page top stays with the WebView instead of going to the
     * parent.
     */
    public boolean canHorizontalScroll = false;
    public OuterScrollView parentScrollView;

    public InnerHadesWebview(Context context) {
        super(context);
    }

    public InnerHadesWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerHadesWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setParentScrollView(OuterScrollView scrollView) {
        this.parentScrollView = scrollView;
    }

    public void setCanHorizontalScroll(boolean horizontalScroll) {
        this.canHorizontalScroll = horizontalScroll;
    }

    /**
     * Last finger position in view pixels. It is seeded on ACTION_DOWN while the parent is at its
     * top and updated on each move this view handles.
     */
    public int lastTouchX;
    public int lastTouchY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (parentScrollView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        int scrollY = parentScrollView.getScrollY();

        // The position is only recorded, and the parent blocked, while the parent is scrolled to
        // its very top. Otherwise the values from the earlier move stay in place.
        if (scrollY == 0) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                lastTouchX = (int) ev.getX();
                lastTouchY = (int) ev.getY();
                setParentScrollAble(false);
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                setParentScrollAble(true);
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (parentScrollView != null) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // The content height is scaled to view pixels so it can be compared with height
                // plus scroll offset.
                float contentHeight = getContentHeight() * getScale();

                float webViewHeight = getHeight() + getScrollY();

                int scrollY = getScrollY();

                int newY = (int) event.getY();
                int newX = (int) event.getX();
                // The finger moved down, which drags the page toward its top.
                if (lastTouchY < newY) {

                    if (scrollY <= 0) {
                        // Drift is measured from lastTouchX. For example, 100 to 115 is 15, which
                        // is over 10, so with horizontal scrolling on the WebView keeps the
                        // gesture.
                        if (canHorizontalScroll && Math.abs(lastTouchX - newX) > 10) {
                            setParentScrollAble(false);
                        } else {
                            // Returning false leaves the event unconsumed and skips the lastTouchY
                            // update below. lastTouchY therefore stays at the earlier point while
                            // the parent scrolls.
                            lastTouchX = newX;
                            setParentScrollAble(true);
                            return false;
                        }
                    } else {
                        // The page is not at its top yet, so the WebView scrolls itself first.
                        setParentScrollAble(false);
                    }
                } else if (lastTouchY > newY) {
                    // At the page bottom the gesture goes to the parent. The scaled content
                    // height may be fractional while height + scrollY is whole, so a gap under one
                    // pixel counts as the bottom, e.g. content 2627.625 with 800 + 1827.
                    if (Math.abs(contentHeight - webViewHeight) < 1) {
                        setParentScrollAble(true);
                        return false;
                    } else {
                        setParentScrollAble(false);
                    }
                }
                // This is reached only when the WebView keeps the gesture or the finger did not
                // move vertically.
                lastTouchY = newY;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * true lets the parent intercept touches, and false stops it. Does nothing without a parent.
     */
    private void setParentScrollAble(boolean flag) {
        if (parentScrollView != null) {
            parentScrollView.requestDisallowInterceptTouchEvent(!flag);
        }
    }
}
