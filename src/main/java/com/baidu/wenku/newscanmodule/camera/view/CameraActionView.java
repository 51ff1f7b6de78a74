/*
 * A 75dp round shutter-style button that draws a white ring with a filled white disc inside, and
 * shrinks the disc from 30dp to 27dp radius while a touch is held. dispatchTouchEvent sets mState
 * from the touch action and calls invalidate, so onDraw repaints with the matching radius. The
 * event is then passed on to View's normal dispatch, so click handling still runs.
 */
package com.baidu.wenku.newscanmodule.camera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CameraActionView extends View {
    private static final int STATE_NORMAL = 2;
    private static final int STATE_SELECTED = 1;
    public float mDensity;
    public Paint mPaint;
    public int mState;

    @Retention(RetentionPolicy.SOURCE)
    @interface State {
    }

    public CameraActionView(Context context) {
        this(context, (AttributeSet) null);
    }

    public CameraActionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraActionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        mState = STATE_NORMAL;
        // Being clickable makes the view consume ACTION_DOWN, so it keeps receiving the rest of
        // the gesture, including the UP or CANCEL that restores the normal state.
        setClickable(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored, so at density 2.0 the view is always 150x150 px whatever
        // the parent allows.
        setMeasuredDimension((int) (75 * mDensity), (int) (75 * mDensity));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(4 * mDensity);
        mPaint.setStyle(Paint.Style.STROKE);
        // The radius is inset by half of the 4dp stroke, so the ring's outer edge meets the view
        // bounds.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2,
                getWidth() / 2 - 2 * mDensity, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        // The fill keeps the white colour set above; only the radius depends on the state.
        if (mState != STATE_SELECTED) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2,
                    30 * mDensity,
                    mPaint);
        } else {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2,
                    27 * mDensity,
                    mPaint);
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // getAction is compared directly, so actions that carry a pointer index fall to default
        // and leave the state unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mState = STATE_SELECTED;
                invalidate();
                break;
            }

            // CANCEL is handled like UP, so the disc returns to full size when a parent takes over
            // the gesture.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                mState = STATE_NORMAL;
                invalidate();
                break;
            }

            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }
}
