// Stands in for the feed framework's list touch handler (com.baidu.searchbox.feed.touch.FeedTouchHandler):
// told of each touch on a list.
package com.baidu.searchbox.feed.touch;

import android.view.MotionEvent;

public interface FeedTouchHandler {
    void onTouch(MotionEvent event);
}
