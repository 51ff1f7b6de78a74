/*
 * Detects a fast rightward swipe on any subclass activity and finishes the activity with a
 * slide-out animation, by watching each touch event before it reaches the view hierarchy.
 * dispatchTouchEvent sums absolute X and Y travel over a gesture. Once horizontal travel
 * dominates, the motion has stayed rightward, X travel exceeds 150 px and tracked X velocity
 * exceeds 3000 px/s, it starts consuming events. On release the children get a cancel, and a
 * release velocity above 1500 px/s calls gustureFinish. Subclasses can switch this off through
 * isExecuteDispatch or refuse the exit through sureExitBeforeTodo.
 */
package com.baidu.wenku.uniformcomponent.ui.activity;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.baidu.wenku.uniformcomponent.R;

public abstract class BaseWKSlidingActivity extends Activity {
    public float mLastX;
    public float mCurX;
    public float mLastY;
    public float mCurY;
    public float mDistanceX;
    public float mDistanceY;
    /**
     * When true, every event goes straight to the superclass with no tracking, so the swipe can
     * never trigger.
     */
    public boolean mRequestAlowIncept = false;
    public VelocityTracker mVelocityTracker;
    /**
     * Both thresholds must be exceeded before the swipe is claimed: travel in pixels here, X
     * velocity in pixels per second below.
     */
    public static final int SMALLEST_DISTANCE_X = 150;
    public static final int SMALLEST_VELOCITY_X = 3000;
    /**
     * Cleared by the first leftward step taken while horizontal travel dominates, and reset only
     * on ACTION_DOWN, so a gesture that once moves left cannot finish the activity.
     */
    public boolean isLeftOrRight = true;
    public boolean isIncept;
    public float mDownRowY;

    public void setRequestAlowIncept(boolean requestAlowIncept) {
        this.mRequestAlowIncept = requestAlowIncept;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (mRequestAlowIncept) {
            return super.dispatchTouchEvent(ev);
        }
        mDownRowY = ev.getY();
        if (isExecuteDispatch()) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    isLeftOrRight = true;
                    isIncept = false;

                    obtainVelocityTracker(ev);

                    // Distances are sums of absolute per-move deltas, so back-and-forth motion
                    // counts in full: X moves of +100 and -100 total 200.
                    mDistanceX = mDistanceY = 0;
                    mLastX = ev.getX();
                    mLastY = ev.getY();

                    break;
                case MotionEvent.ACTION_MOVE:

                    mCurX = ev.getX();
                    mCurY = ev.getY();
                    mDistanceX += Math.abs(mCurX - mLastX);
                    mDistanceY += Math.abs(mCurY - mLastY);
                    if (mDistanceX > mDistanceY) {
                        float difX = ev.getX() - mLastX;
                        if (difX < 0 && isLeftOrRight) {
                            isLeftOrRight = false;
                            isIncept = false;
                        }
                        if (isLeftOrRight) {
                            obtainVelocityTracker(ev);
                            mVelocityTracker.computeCurrentVelocity(1000);
                            float xVelocity = mVelocityTracker.getXVelocity();
                            // Example: three 60 px rightward moves give mDistanceX 180, which is
                            // over 150; if the tracker then reports 3500 px/s, the gesture is
                            // claimed.
                            if (!isIncept && difX > 0 && mCurX > mLastX && mDistanceX > SMALLEST_DISTANCE_X
                                    && xVelocity > SMALLEST_VELOCITY_X) {
                                isIncept = true;
                            }
                        }
                    }
                    mLastX = mCurX;
                    mLastY = mCurY;
                    break;
                case MotionEvent.ACTION_UP:
                    if (isLeftOrRight && isIncept) {
                        try {
                            // Re-dispatching this event as a cancel makes child views abort their
                            // press instead of treating the release as a click; exceptions thrown
                            // by children are ignored.
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(ev);
                        } catch (Exception e) {

                        }

                        obtainVelocityTracker(ev);
                        mVelocityTracker.computeCurrentVelocity(1000);
                        float upXV = mVelocityTracker.getXVelocity();
                        // Below 1500 px/s the claimed gesture ends without finishing; the tracker
                        // is released and the event is still consumed below.
                        if (upXV > 1500) {
                            gustureFinish();
                            return true;
                        }
                    }
                    releaseVelocityTracker();
                    break;
                case MotionEvent.ACTION_CANCEL:
                default:
                    releaseVelocityTracker();
                    break;
            }
        }
        try {
            // While claimed, every event is consumed here; otherwise normal dispatch runs, and an
            // exception from the hierarchy becomes an unconsumed result.
            return isIncept ? isIncept : super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    private void gustureFinish() {
        releaseVelocityTracker();
        // The tracker is already released, so a subclass that returns false simply keeps the
        // activity open.
        if (!sureExitBeforeTodo()) {
            return;
        }
        finish();
        overridePendingTransition(R.anim.none, R.anim.slide_out_right);

    }

    /**
     * Obtains a tracker lazily and adds the event; it is fed only on down, qualifying moves and
     * up, so velocity reflects just those samples.
     */
    public void obtainVelocityTracker(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
    }

    public void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    public boolean isExecuteDispatch() {
        return true;
    }

    public boolean sureExitBeforeTodo() {
        return true;
    }
}
