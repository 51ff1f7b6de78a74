/*
 * Wraps a platform GestureDetector with long press enabled and forwards only the long-press
 * gesture to whichever listener last passed it a touch event.
 */
package com.baidu.searchbox.video.videoplayer.ui.full;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

public class BdVideoAbsButtonController implements GestureDetector.OnGestureListener {
    public interface IAbsButtonControllerListener {
        void onLongPress(MotionEvent event);
    }

    public IAbsButtonControllerListener listener;
    public GestureDetector mGestureDetector;

    public BdVideoAbsButtonController(Context context) {
        mGestureDetector = new GestureDetector(context, this);
        mGestureDetector.setIsLongpressEnabled(true);
    }

    /**
     * Replaces the stored listener on every call, so one shared controller serves whichever button
     * is being touched; returns the detector's result.
     */
    public boolean handleTouch(MotionEvent event, IAbsButtonControllerListener listener) {
        this.listener = listener;
        return mGestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        if (listener != null) {
            listener.onLongPress(event);
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent event) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }
}
