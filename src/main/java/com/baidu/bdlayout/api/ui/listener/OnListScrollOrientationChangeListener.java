/*
 * Told when list scrolling switches between vertical and horizontal, and handed raw scroll touch
 * events, returning a boolean for each.
 */
package com.baidu.bdlayout.api.ui.listener;

import android.view.MotionEvent;

import com.baidu.bdlayout.api.ui.UiMarker;

public interface OnListScrollOrientationChangeListener extends UiMarker {
    void onScrollOrientationVertical();

    void onScrollOrientationHorizontal();

    boolean onScrollTouchEvent(final MotionEvent event);
}
