/*
 * Lets a listener take over a drag from the children partway through a gesture and hand it back.
 * onInterceptTouchEvent asks the listener on down (moving false) and on each move, with offsets
 * from the first touch point. Once it intercepts, onTouchEvent gives the listener a rebuilt down
 * at the current point, resets the origin, cancels the children once, and forwards later moves to
 * onMove. When the listener lets go, events go back to the children, preceded by a rebuilt down so
 * they start a fresh gesture. The boolean fields carry this state across calls within one gesture.
 */
package com.baidu.searchbox.feed.tab;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class TouchInterceptionFrameLayout extends RelativeLayout {
    /**
     * Origin of the dx/dy passed to the listener; moved to the current point when interception
     * begins.
     */
    public PointF mInitialPoint;
    /**
     * Private copy of the down event, kept because later synthetic down events are built from it.
     */
    public MotionEvent mDownEvent;
    /**
     * Whether the listener has already had onDownMotion for this interception.
     */
    public boolean mInterceptionStarted;
    /**
     * Whether the children have already been sent their cancel or up for this gesture.
     */
    public boolean mDownDispatched;
    /**
     * Set on down; while set, handing the gesture back to children first sends them a rebuilt
     * down.
     */
    public boolean mDragging;
    public boolean mIntercepting;
    public TouchInterceptionListener mScrollInterceptionListener;

    public TouchInterceptionFrameLayout(Context context) {
        super(context);
    }

    public TouchInterceptionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchInterceptionFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TouchInterceptionFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollInterceptionListener(TouchInterceptionListener listener) {
        mScrollInterceptionListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mScrollInterceptionListener == null) {
            return false;
        }

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialPoint = new PointF(event.getX(), event.getY());
                // obtainNoHistory copies the event so the copy outlives this dispatch.
                mDownEvent = MotionEvent.obtainNoHistory(event);
                mDragging = true;
                mIntercepting = mScrollInterceptionListener.onInterceptMove(event, false, 0, 0);
                mInterceptionStarted = mIntercepting;
                mDownDispatched = false;

                return mIntercepting;
            case MotionEvent.ACTION_MOVE:
                // A move can arrive without a prior down here; the first move then becomes the
                // origin.
                if (mInitialPoint == null) {
                    mInitialPoint = new PointF(event.getX(), event.getY());
                }

                float x = event.getX() - mInitialPoint.x;
                float y = event.getY() - mInitialPoint.y;
                mIntercepting = mScrollInterceptionListener.onInterceptMove(event, true, x, y);

                return mIntercepting;
            default:
                break;
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mScrollInterceptionListener != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN: {
                    if (mIntercepting) {
                        mScrollInterceptionListener.onDownMotion(event);
                        dispatchToChildren(event);
                        return true;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (mInitialPoint == null) {
                        mInitialPoint = new PointF(event.getX(), event.getY());
                    }

                    float dx = event.getX() - mInitialPoint.x;
                    float dy = event.getY() - mInitialPoint.y;
                    mIntercepting = mScrollInterceptionListener.onInterceptMove(event, true, dx, dy);

                    if (mIntercepting) {
                        if (!mInterceptionStarted) {
                            mInterceptionStarted = true;
                            // The listener gets a down at the current point, not the original one,
                            // so its tracking starts where interception began.
                            MotionEvent e = MotionEvent.obtainNoHistory(mDownEvent);
                            e.setLocation(event.getX(), event.getY());
                            mScrollInterceptionListener.onDownMotion(e);
                            // 从当前位置重新计算偏移
                            mInitialPoint = new PointF(event.getX(), event.getY());
                            // Offsets restart from zero so the first onMove carries no jump.
                            dx = 0f;
                            dy = 0f;
                        }

                        if (!mDownDispatched) {
                            mDownDispatched = true;
                            // Children get one cancel so they drop their own handling of this
                            // gesture.
                            dispatchToChildren(obtainActionEvent(event, MotionEvent.ACTION_CANCEL));
                        }

                        mScrollInterceptionListener.onMove(event, dx, dy);
                        mDragging = true;

                        return true;
                    }

                    // dragging, but not intercept
                    if (mDragging) {
                        mDragging = false;
                        // Rebuilding a down at the current point lets children restart their
                        // gesture here instead of seeing a move with no down.
                        MotionEvent e = MotionEvent.obtainNoHistory(mDownEvent);
                        e.setLocation(event.getX(), event.getY());
                        dispatchToChildren(event, e);
                    } else {
                        dispatchToChildren(event);
                    }

                    mInterceptionStarted = false;
                    mDownDispatched = false;
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    mInterceptionStarted = false;

                    // onUpMotion is sent only when the last move decision was to intercept.
                    if (mIntercepting) {
                        mScrollInterceptionListener.onUpMotion(event);
                    }

                    // If the children were already cancelled, the up is not sent to them.
                    if (!mDownDispatched) {
                        mDownDispatched = true;

                        if (mDragging) {
                            mDragging = false;
                            MotionEvent e = MotionEvent.obtainNoHistory(mDownEvent);
                            e.setLocation(event.getX(), event.getY());
                            dispatchToChildren(event, e);
                        } else {
                            dispatchToChildren(event);
                        }
                    }

                    // Consumes up and cancel whenever a listener is set, whether or not anything
                    // handled them.
                    return true;
                }
                default:
                    return false;
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Copies the event and swaps its action, for example to ACTION_CANCEL, keeping the
     * coordinates.
     */
    private MotionEvent obtainActionEvent(MotionEvent event, int action) {
        MotionEvent e = MotionEvent.obtainNoHistory(event);
        e.setAction(action);
        return e;
    }

    /**
     * Sends the event to the topmost child under its point, after any extra events. Children are
     * walked from the last to the first, since later children draw on top. Coordinates are shifted
     * from this layout's space into the child's by its left and top. The walk stops at the first
     * child that handles an extra or the main event; the non-short-circuit | makes sure the main
     * event is still sent when an extra was already handled.
     */
    private void dispatchToChildren(MotionEvent event, MotionEvent...extraEvents) {
        if (event == null) return;

        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);

            if (child == null) continue;

            Rect rect = new Rect();
            // getHitRect gives the child's bounds in this layout's coordinates, the same space as
            // the event.
            child.getHitRect(rect);
            MotionEvent e = MotionEvent.obtainNoHistory(event);

            if (rect.contains((int)e.getX(), (int)e.getY())) {
                float left = -child.getLeft();
                float top = -child.getTop();
                boolean handled = false;

                if (extraEvents != null) {
                    for (MotionEvent extra : extraEvents) {
                        if (extra == null) continue;

                        MotionEvent extraEvent = MotionEvent.obtainNoHistory(extra);
                        extraEvent.offsetLocation(left, top);
                        handled |= child.dispatchTouchEvent(extraEvent);
                    }
                }

                e.offsetLocation(left, top);

                if (handled | child.dispatchTouchEvent(e)) return;
            }
        }
    }

    public interface TouchInterceptionListener {
        boolean onInterceptMove(MotionEvent event, boolean moving, float diffX, float diffY);
        void onDownMotion(MotionEvent event);
        void onMove(MotionEvent event, float diffX, float diffY);
        void onUpMotion(MotionEvent event);
    }
}
