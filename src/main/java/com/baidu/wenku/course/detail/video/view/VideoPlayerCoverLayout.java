/*
 * Turns touches on a landscape video cover into gestures for an OnCoverEventListener. The down
 * point picks one of three columns of the width. Later moves report vertical swipes in the outer
 * columns and horizontal scrolls in the middle one. Each reported move is measured from the
 * previous reported move, not from the down point, so listeners get step-by-step changes. On
 * release, a gesture that never passed the slop is a single tap; otherwise touch-up is sent with
 * its column. In portrait the down event is refused, so the rest of that gesture never arrives
 * here.
 */
package com.baidu.wenku.course.detail.video.view;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 视频播放器遮罩layout
 */
public class VideoPlayerCoverLayout extends RelativeLayout {
    /**
     * FIRST, SECOND and THIRD are the left, middle and right columns. The field holds -1 when no
     * gesture is in progress.
     */
    @IntDef({FIRST, SECOND, THIRD})
    @Retention(RetentionPolicy.SOURCE)
    @interface POSITION {
    }

    private static final int FIRST = 1;
    private static final int SECOND = 2;
    private static final int THIRD = 3;

    public float touchX;
    public float touchY;

    /**
     * The reference point for deltas: set on down, then moved to the current point after each move
     * that passes the slop.
     */
    public float downX;
    public float downY;

    /**
     * Set once a move or the release passes the slop. It decides between a tap and a touch-up on
     * release.
     */
    public boolean moved;

    @POSITION
    public int position = -1;
    /**
     * Paging touch slop in pixels. It is cut to a tenth for middle-column gestures and restored on
     * the next down and on up.
     */
    public int mTouchSlop;

    public OnCoverEventListener coverEventListener;

    public VideoPlayerCoverLayout(Context context) {
        this(context, null);
    }

    public VideoPlayerCoverLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerCoverLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Baseline slop, restored at the start and end of every gesture.
        mTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        touchX = motionEvent.getX();
        touchY = motionEvent.getY();
        int actionMasked = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                // Returning false declines the gesture, so this view gets no move or up events for
                // it.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    return false;
                }

                moved = false;

                position = -1;
                mTouchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();

                // Integer division sets the bounds. For width 1000: x < 333 is FIRST, x < 666 (333
                // * 2) is SECOND, and the rest is THIRD.
                if (touchX < getWidth() / 3) {
                    position = FIRST;
                } else if (touchX < getWidth() / 3 * 2) {
                    position = SECOND;
                    // The middle column reacts to much smaller movement; for example, a slop of 24
                    // becomes 2.
                    mTouchSlop /= 10;
                } else {
                    position = THIRD;
                }

                downX = touchX;
                downY = touchY;

                if (coverEventListener != null) {
                    coverEventListener.onTouchDown(position);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The delta is measured from the last reference point. After moves, that is where
                // the last move passing the slop ended, not the original down point.
                float deltaX = touchX - downX;
                float deltaY = touchY - downY;

                if (Math.abs(deltaX) > mTouchSlop || Math.abs(deltaY) > mTouchSlop) {
                    moved = true;
                }

                if (!moved) {
                    if (coverEventListener != null) {
                        coverEventListener.onSingleTap();
                    }
                } else {
                    if (coverEventListener != null) {
                        coverEventListener.onTouchUp(position);
                    }
                }

                // These resets matter because a middle-column gesture left the slop divided.
                moved = false;
                position = -1;

                mTouchSlop = ViewConfiguration.get(getContext()).getScaledPagingTouchSlop();
                break;
            case MotionEvent.ACTION_MOVE:
                // With no listener, moves are consumed, but neither moved nor the reference point
                // is updated.
                if (coverEventListener == null) {
                    break;
                }
                deltaX = touchX - downX;
                deltaY = touchY - downY;

                // Moves inside the slop on both axes are consumed without moving the reference
                // point. Small movements therefore add up until one axis passes the slop.
                if (Math.abs(deltaX) < mTouchSlop && Math.abs(deltaY) < mTouchSlop) {
                    return true;
                }

                if (Math.abs(deltaX) > mTouchSlop || Math.abs(deltaY) > mTouchSlop) {
                    moved = true;
                }
                // Only the axis that fits the column is reported. In FIRST, a horizontal move past
                // the slop sets moved but fires no callback, and a position of -1 matches no case.
                switch (position) {
                    case FIRST:
                        if (Math.abs(deltaY) > mTouchSlop) {
                            if (deltaY > 0) {
                                coverEventListener.onLeftSwipeDown();
                            } else {
                                coverEventListener.onLeftSwipeUp();
                            }
                        }
                        break;
                    case SECOND:
                        if (Math.abs(deltaX) > mTouchSlop) {
                            if (deltaX > 0) {
                                // The delta is the signed step since the last reference point:
                                // positive to the right, negative to the left.
                                coverEventListener.onMiddleScrollRight(deltaX);
                            } else {
                                coverEventListener.onMiddleScrollLeft(deltaX);
                            }
                        }
                        break;
                    case THIRD:
                        if (Math.abs(deltaY) > mTouchSlop) {
                            if (deltaY > 0) {
                                coverEventListener.onRightSwipeDown();
                            } else {
                                coverEventListener.onRightSwipeUp();
                            }
                        }
                        break;
                }
                // 下一轮的参照点
                downX = touchX;
                downY = touchY;
                break;
            default:
                break;
        }
        // Once a down has been accepted, every other action is consumed as well.
        return true;
    }

    public void setCoverEventListener(OnCoverEventListener coverEventListener) {
        this.coverEventListener = coverEventListener;
    }

    public interface OnCoverEventListener {

        void onSingleTap();

        void onLeftSwipeUp();

        void onLeftSwipeDown();

        void onMiddleScrollLeft(float delta);

        void onMiddleScrollRight(float delta);

        void onRightSwipeUp();

        void onRightSwipeDown();

        void onTouchDown(int position);

        void onTouchUp(int position);

    }
}
