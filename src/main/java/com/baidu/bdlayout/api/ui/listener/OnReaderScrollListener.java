package com.baidu.bdlayout.api.ui.listener;

import android.view.MotionEvent;

import com.baidu.bdlayout.api.ui.UiMarker;

/**
 * Told when the reader's pager is dragged with one finger and when the layout core reports that
 * the scroll has ended.
 */
public interface OnReaderScrollListener extends UiMarker {
    void onScroll(MotionEvent event, float distanceX, float distanceY);

    void onScrollEnd();
}
