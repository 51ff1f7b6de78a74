/*
 * Lets the user dismiss an activity by dragging its whole content to the right. bind() moves the
 * activity's content view into this layout. onInterceptTouchEvent then claims rightward, mostly
 * horizontal drags, and onTouchEvent scrolls the layout with the finger and starts a Scroller
 * settle on release. computeScroll runs that settle and finishes the activity when the drag passed
 * the threshold.
 */
package com.baidu.wenku.book.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Scroller;

import com.baidu.wenku.book.R;

public class SlideLayout extends FrameLayout {
    public float mDownX;
    public float mDownY;
    public float mCurrentX;
    public float mCurrentY;
    public float mLastX;
    public int mTouchSlop;

    public boolean mScrolling;
    public boolean mShouldFinish;
    public float mScreenWidth;
    public ViewGroup mDecorView;
    public View mContentView;
    public Scroller mScroller;
    public Activity mActivity;
    /**
     * Fraction of the width a drag must exceed to finish the activity; a 1080-pixel width gives
     * 270 pixels.
     */
    public float mSlideThreshold = 0.25f;

    public SlideLayout(Context context) {
        super(context);

        if (!(context instanceof Activity)) {
            throw new RuntimeException("context must be a activity");
        }

        mActivity = (Activity) context;
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mActivity.getWindow().getDecorView().setBackgroundColor(Color.parseColor("#59000000"));
    }

    /**
     * Call this after the activity's content is set, because it takes child 0 of the decor view;
     * scrolling this layout then moves all of the content while the decor background shows behind
     * it.
     */
    public void bind() {
        // Move the activity content into this layout so it can be dragged
        mDecorView = (ViewGroup) mActivity.getWindow().getDecorView();
        mContentView = mDecorView.getChildAt(0);
        mDecorView.removeView(mContentView);
        addView(mContentView);
        setBackgroundColor(Color.TRANSPARENT);
        mDecorView.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mDownX = ev.getX();
            mDownY = ev.getY();
            return false;
        case MotionEvent.ACTION_MOVE:
            mLastX = mCurrentX = ev.getX();
            mCurrentY = ev.getY();

            float xOffset = mCurrentX - mDownX;
            float yOffset = mCurrentY - mDownY;
            // Mostly vertical moves stay with the children. For example, a down at (100,200) and a
            // move to (130,210) with a slop of 24 give offsets of 30 and 10, so the drag is
            // claimed.
            if (Math.abs(xOffset) <= Math.abs(yOffset)) {
                return false;
            }
            if (xOffset > 0) {
                if (xOffset > mTouchSlop) {
                    return true;
                }
            }

            return false;

        case MotionEvent.ACTION_UP:
            return false;
        default:
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }

        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mDownX = ev.getX();
            mDownY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            mCurrentX = ev.getX();
            mCurrentY = ev.getY();

            // Dragging right makes scrollX negative, so the step is applied as -slideX and clamped
            // to the range -mScreenWidth..0. For example, scrollX -10 with a 30-pixel leftward
            // step would reach 20, so it snaps to 0.
            int slideX = (int) (mCurrentX - mLastX);
            int scrollX = getScrollX();

            if ((scrollX + -slideX) > 0) {
                scrollTo(0, 0);
            } else if ((scrollX + -slideX) < -mScreenWidth) {
                scrollTo(-(int) mScreenWidth, 0);
            } else {
                scrollBy(-slideX, 0);
            }

            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            mScrolling = true;
            // Short drags animate back to 0. Longer ones end at scrollX + dx = 150 - mScreenWidth,
            // for example -930 for a width of 1080, and then computeScroll finishes the activity.
            if (Math.abs(getScrollX()) < (mScreenWidth * mSlideThreshold)) {
                mScroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 300);
                invalidate();
            } else {
                mShouldFinish = true;
                mScroller.startScroll(getScrollX(), 0, -(int) (mScreenWidth + getScrollX() - 150), 0, 300);
                invalidate();
            }
            break;
        default:
            break;
        }

        mLastX = ev.getX();

        return true;
    }

    @Override
    public void computeScroll() {
        if (mScrolling) {
            // Each frame moves to the scroller's position and requests another. When the animation
            // ends, mShouldFinish decides between finishing the activity with the slide_out exit
            // animation and clearing mScrolling so later frames do nothing.
            if (mScroller.computeScrollOffset()) {
                scrollTo(mScroller.getCurrX(), 0);
                invalidate();
            } else if (mShouldFinish) {
                mActivity.finish();
                mActivity.overridePendingTransition(0, R.anim.slide_out);
            } else {
                mScrolling = false;
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Clamping and the finish threshold both use this width, which is 0 until the first
        // layout.
        mScreenWidth = getWidth();
    }
}
