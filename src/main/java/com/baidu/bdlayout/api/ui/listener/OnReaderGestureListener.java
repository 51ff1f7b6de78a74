/*
 * Receives reader scroll gestures as a vertical delta and velocity, and separately the raw touch
 * events.
 */
package com.baidu.bdlayout.api.ui.listener;

import android.view.MotionEvent;

import com.baidu.bdlayout.api.ui.UiMarker;

public interface OnReaderGestureListener extends UiMarker {

    void onGestureScroll(float deltaY, float velocityY);

    void onTouchEvent(MotionEvent event);

}
