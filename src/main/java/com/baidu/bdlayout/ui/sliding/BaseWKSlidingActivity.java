/*
 * Base activity that sees every touch event before its views do, and closes itself on a fast
 * left-to-right swipe. On a down event, dispatchTouchEvent resets its state. On each move it sums
 * path lengths, and it starts consuming events once a rightward swipe is long and fast enough. On
 * lift it cancels the children's gesture and finishes if the swipe is still fast. Subclasses can
 * turn detection off or stop the close.
 */
package com.baidu.bdlayout.ui.sliding;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.VelocityTracker;

import com.baidu.bdlayout.R;
import com.baidu.wenku.uniformcomponent.utils.statusbar.StatusBarUtil;
import com.baidu.wenku.uniformcomponent.utils.statusbar.StatusBarManager;

public abstract class BaseWKSlidingActivity extends Activity {
    public boolean mRequestAlowIncept = false;    // 该Activity是否请求条件incept事件
    public float mLastX;                          // 第一次X坐标记录
    public float mLastY;                          // 第一次Y坐标记录
    public float mDownRowY;                       // 第一次Y坐标记录
    public float mCurX;                           // 第二次(滑动过程中最后一次记录)X坐标记录
    public float mCurY;                           // 第二次(滑动过程中最后一次记录)Y坐标记录

    public float mDistanceX;                      // 滑动的距离X
    public float mDistanceY;                      // 滑动距离Y

    public boolean isLeftOrRight = true;          // 在down的时候初始化为true
    public boolean isIncept;                      // 滑动incept
    private float sensitivitySlidingX = 3000f;     // 判定为快速滑动的X最小速度
    private float sensitivitySlidingY = 1500f;     // 抬手时判定为快速滑动的X最小速度
    private float sensitivitySlidingDistance = 150f;  // 判定为滑动的最小距离

    public VelocityTracker mVelocityTracker;
    /**
     * When this is true, dispatchTouchEvent passes every event straight to the views and runs no
     * swipe detection.
     */
    public void setRequestAlowIncept(boolean alowIncept) {
        mRequestAlowIncept = alowIncept;
    }

    // 默认行为表示可以执行左右手势操作
    public boolean isExecuteDispatch() {
        return true;
    }

    // 执行Activity finish前的操作
    public boolean sureExitBeforeTodo() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (mRequestAlowIncept) {
            return super.dispatchTouchEvent(event);
        }
        // 存储当前位置
        mDownRowY = event.getY();

        if (isExecuteDispatch()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isLeftOrRight = true;
                    isIncept = false;
                    obtainVelocityTracker(event);
                    mDistanceY = 0f;
                    mDistanceX = 0f;
                    mLastX = event.getX();
                    mLastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mCurX = event.getX();
                    mCurY = event.getY();
                    // Each move adds the absolute step size, so these totals are path lengths, not
                    // net displacement. Only moves where the horizontal total is larger take part
                    // in swipe detection.
                    mDistanceX = mDistanceX + Math.abs(mCurX - mLastX);
                    mDistanceY = mDistanceY + Math.abs(mCurY - mLastY);
                    if (mDistanceX > mDistanceY) {
                        float distance = event.getX() - mLastX;
                        // right to left, don't incept
                        if (distance < 0 && isLeftOrRight) {
                            isLeftOrRight = false;
                            isIncept = false;
                        }
                        if (isLeftOrRight) {
                            obtainVelocityTracker(event);
                            mVelocityTracker.computeCurrentVelocity(1000);
                            float xVelocity = mVelocityTracker.getXVelocity();

                            // Example: three 60 px moves bring mDistanceX to 180, past the 150
                            // limit. At 3200 px/s, which is above 3000, isIncept turns true, and
                            // from then on the final return swallows every event.
                            if (!isIncept && distance > 0 && mCurX > mLastX &&
                                    mDistanceX > sensitivitySlidingDistance &&
                                    xVelocity > sensitivitySlidingX
                            ) {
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
                            // Rewrites this event as a cancel and hands it to the children, so
                            // they drop any press or scroll state from a gesture they no longer
                            // receive.
                            event.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(event);
                        } catch (Exception ex) {
                            // do nothing
                        }
                        obtainVelocityTracker(event);
                        mVelocityTracker.computeCurrentVelocity(1000);
                        float xVelocity = mVelocityTracker.getXVelocity();

                        // A lift needs only 1500 px/s, less than the 3000 px/s needed to start
                        // intercepting. A slower lift still returns true, but does not finish the
                        // activity.
                        if (xVelocity > sensitivitySlidingY) {
                            gustureFinish();
                            return true;
                        }
                    }

                    releaseVelocityTracker();

                    break;
                case MotionEvent.ACTION_CANCEL:
                    releaseVelocityTracker();
                    break;
                // Other actions, such as a second pointer going down, also release the tracker. A
                // later move starts a fresh one.
                default:
                    releaseVelocityTracker();
                    break;
            }
        }

        try {
            // While intercepting, events are consumed here and never reach the views. An exception
            // from normal dispatch is caught and reported as not handled.
            return (isIncept ? isIncept : super.dispatchTouchEvent(event));
        } catch (Exception e) {
            return false;
        }
    }

    private void gustureFinish() {
        releaseVelocityTracker();

        // Lets a subclass keep the activity open. The tracker is released in either case.
        if (!sureExitBeforeTodo()) {
            return;
        }

        finish();
        overridePendingTransition(R.anim.bdreader_none, R.anim.bdreader_slide_out_right);
    }

    private void obtainVelocityTracker(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event); // 加入view的滑动事件
    }

    private void releaseVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Builds a status bar setting with a dark or light font and the shared alpha, then applies it
     * to this activity.
     */
    public void applyStatusBar(boolean isDarkFont) {
        StatusBarManager helper = new StatusBarManager();
        helper.statusBarDarkFont(isDarkFont, StatusBarUtil.sBarAlpha);
        helper.apply(this);
    }
}
