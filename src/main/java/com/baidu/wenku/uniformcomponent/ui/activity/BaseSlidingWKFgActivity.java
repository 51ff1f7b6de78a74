/*
 * Turns a fast left-to-right swipe anywhere on the activity into finishing it with a
 * slide-out-right animation. dispatchTouchEvent keeps the position, distance and velocity fields
 * across one gesture, resetting them on each down event. During moves, isIncept is set once the
 * gesture is mostly horizontal, has never gone left, and exceeds both a distance and a speed
 * threshold; from then on events stop reaching the views. On release the views get a cancel, and
 * the activity finishes if the speed is still above a lower threshold and sureExitBeforeTodo
 * agrees.
 */
package com.baidu.wenku.uniformcomponent.ui.activity;

import android.view.MotionEvent;
import android.view.VelocityTracker;

import androidx.fragment.app.FragmentActivity;

import com.baidu.wenku.uniformcomponent.R;

public abstract class BaseSlidingWKFgActivity extends FragmentActivity {

    public float mLastX;
    public float mLastY;

    public float mCurX;
    public float mCurY;

    public float mDistanceX;
    public float mDistanceY;

    /**
     * Cleared by any leftward step during a mostly horizontal move and restored only by the next
     * down event.
     */
    public boolean isLeftOrRight = true;

    /**
     * While true, dispatchTouchEvent returns true without passing events to the views.
     */
    public boolean isIncept;

    public VelocityTracker mVelocityTracker;

    /**
     * 分发事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Subclasses can return false to skip tracking; isIncept then keeps its last value.
        if (isExecuteDispatch()) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isLeftOrRight = true;
                    isIncept = false;
                    obtainVelocityTracker(ev);
                    mDistanceY = mDistanceX = 0.0f;
                    mLastX = ev.getX();
                    mLastY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (isLeftOrRight && isIncept) {
                        try {
                            // The release is turned into a cancel so views holding the press drop
                            // it instead of treating it as a click.
                            ev.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(ev);
                        } catch (Exception e) {
                        }

                        obtainVelocityTracker(ev);

                        mVelocityTracker.computeCurrentVelocity(1000);//每秒像素数

                        float velocityX = mVelocityTracker.getXVelocity();
                        // If the speed is 1500 or below, the event still counts as consumed
                        // because isIncept stays true, but the activity stays open.
                        if (velocityX > 1500) {
                            gustureFinish();
                            return true;
                        }
                    }
                    releaseVelocityTracker();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mCurX = ev.getX();
                    mCurY = ev.getY();
                    // Absolute deltas accumulate, so back-and-forth motion adds up too; steps of
                    // 60, 60 and 40 pixels give 160, which passes the 150 check below.
                    mDistanceX += Math.abs(mCurX - mLastX);
                    mDistanceY += Math.abs(mCurY - mLastY);

                    // Direction is judged only when total horizontal travel exceeds total vertical
                    // travel.
                    if (mDistanceX > mDistanceY) {
                        float moveX = ev.getX() - mLastX;

                        // 判断手势是否滑动过，滑动过就不执行事件
                        if (moveX < 0 && isLeftOrRight) {
                            isLeftOrRight = false;
                            isIncept = false;
                        }

                        if (isLeftOrRight) {
                            obtainVelocityTracker(ev);
                            mVelocityTracker.computeCurrentVelocity(1000);//每秒像素数

                            float velocityX = mVelocityTracker.getXVelocity();

                            // The swipe must move right in this step, have covered more than 150
                            // pixels in total, and be faster than 3000 pixels per second.
                            if (!isIncept && moveX > 0 && mCurX > mLastX && mDistanceX > 150 && velocityX > 3000) {
                                isIncept = true;
                            }
                        }
                    }

                    mLastX = mCurX;
                    mLastY = mCurY;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    releaseVelocityTracker();
                    break;
                // Actions with pointer bits, such as a second finger, land here and drop the
                // tracker.
                default:
                    releaseVelocityTracker();
                    break;
            }
        }

        try {
            // Exceptions from the view hierarchy are swallowed and reported as unhandled.
            return isIncept ? isIncept : super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 判断是否执行dispatch事件
     */
    public boolean isExecuteDispatch() {
        return true;
    }

    /**
     * 手势完成
     */
    private void gustureFinish() {
        releaseVelocityTracker();
        // A subclass returning false keeps the activity open; the tracker is already released.
        if (!sureExitBeforeTodo()) {
            return;
        }

        finish();
        overridePendingTransition(R.anim.none, R.anim.slide_out_right);
    }

    public boolean sureExitBeforeTodo() {
        return true;
    }

    /**
     * 获取VelocityTracker对象
     */
    private void obtainVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }

        mVelocityTracker.addMovement(event);
    }

    /**
     * 释放VelocityTracker对象
     */
    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
