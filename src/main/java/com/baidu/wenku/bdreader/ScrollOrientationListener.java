/*
 * Forwards scroll-orientation changes and scroll touches from the list to the reader callback.
 * Orientation changes are dropped while the notation listener reports a note showing; without a
 * callback nothing is forwarded and touch handling returns false.
 */
package com.baidu.wenku.bdreader;

import android.view.MotionEvent;

import com.baidu.bdlayout.api.ui.listener.OnListScrollOrientationChangeListener;

/**
 * 滑动方向变化监听类
 */

public class ScrollOrientationListener implements OnListScrollOrientationChangeListener {

    private final BookReaderManager manager;

    public ScrollOrientationListener(BookReaderManager booklReaderManager) {
        manager = booklReaderManager;
    }

    @Override
    public void onScrollOrientationVertical() {
        if (manager.getReaderCallback() != null) {
            // An open note keeps the host from reacting to the orientation change.
            if (manager.getCurrentNotationListener() != null && manager.getCurrentNotationListener().isShowingNote()) {
                return;
            }
            manager.getReaderCallback().onScrollOrientationVertical();
        }
    }

    @Override
    public void onScrollOrientationHorizontal() {
        if (manager.getReaderCallback() != null) {
            if (manager.getCurrentNotationListener() != null && manager.getCurrentNotationListener().isShowingNote()) {
                return;
            }
            manager.getReaderCallback().onScrollOrientationHorizontal();
        }
    }

    @Override
    public boolean onScrollTouchEvent(MotionEvent event) {
        // The touch is treated as handled only when a callback exists and it consumes the event.
        return manager.getReaderCallback() != null && manager.getReaderCallback().onScrollTouchEvent(event);
    }
}
