/*
 * Passes touches to child views as a normal layout does, then also feeds each event to a gesture
 * detector and a scale-gesture detector supplied through setDetector.
 */
package com.baidu.wenku.importmodule.ai.pic.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

/**
 * @Description 列表的容器，将触摸事件同时交给手势与缩放手势检测器
 */
public class ScaleListContainerView extends RelativeLayout {
    public GestureDetector mGestureDetector;
    public ScaleGestureDetector mScaleDetector;

    public ScaleListContainerView(Context context) {
        super(context);
    }

    public ScaleListContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleListContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDetector(GestureDetector gestureDetector, ScaleGestureDetector scaleDetector) {
        mGestureDetector = gestureDetector;
        mScaleDetector = scaleDetector;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children handle the event first and their result is returned unchanged, so the detectors
        // never change whether the event counts as consumed.
        boolean result = super.dispatchTouchEvent(ev);

        // Until setDetector provides both detectors, the view behaves as a plain RelativeLayout.
        if (mScaleDetector != null && mGestureDetector != null) {
            // The scale detector only sees events while two or more pointers are down.
            if (ev.getPointerCount() >= 2) {
                mScaleDetector.onTouchEvent(ev);
            }
            mGestureDetector.onTouchEvent(ev);
        }
        return result;
    }
}
