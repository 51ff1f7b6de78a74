/*
 * RecyclerView that watches each gesture through its raw screen coordinates and, once the gesture
 * is judged a vertical swipe, stops passing its events to the list. State is reset on ACTION_DOWN,
 * accumulated on ACTION_MOVE and kept until the next ACTION_DOWN.
 */
package com.baidu.wenku.findanswer.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class AnswerRecycleView extends RecyclerView {
    public int touchSlop;
    /**
     * Path lengths summed from absolute per-move deltas since ACTION_DOWN, so back-and-forth
     * motion adds up instead of cancelling.
     */
    public float mDistanceX;
    public float mDistanceY;
    public float mLastX;
    public float mLastY;
    public float mCurX;
    public float mCurY;
    /**
     * Set once the current gesture has been judged vertical; it stays set until the next
     * ACTION_DOWN.
     */
    public boolean isIncept;

    public AnswerRecycleView(Context context) {
        super(context);
        initTouchSlop(context);
    }

    public AnswerRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    private void initTouchSlop(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The unmasked action is compared, so secondary-pointer actions fall to the default branch
        // and change no state.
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
                // Example with a slop of 24: moves of (3,10) then (2,20) give X=5, Y=30, and 30
                // beats both 5 and 24, so the swipe is taken. Returning true here reports the
                // event as consumed without passing it to super.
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
            // If super throws, the exception is swallowed and the event reported as not handled.
            return isIncept || super.dispatchTouchEvent(ev);
        } catch (Exception e) {
        }
        return false;
    }
}
