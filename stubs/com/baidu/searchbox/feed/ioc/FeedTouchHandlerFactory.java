// Stands in for the feed framework's touch handler hook (com.baidu.searchbox.feed.ioc.FeedTouchHandlerFactory):
// the host registers none, so a list's touches go to a handler that does nothing with them.
package com.baidu.searchbox.feed.ioc;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.feed.touch.FeedTouchHandler;

public interface FeedTouchHandlerFactory {
    FeedTouchHandler create(RecyclerView recyclerView, boolean isMainChannel);

    final class Impl {
        private static final FeedTouchHandlerFactory EMPTY = new FeedTouchHandlerFactory() {
            @Override
            public FeedTouchHandler create(RecyclerView recyclerView, boolean isMainChannel) {
                return new FeedTouchHandler() {
                    @Override
                    public void onTouch(MotionEvent event) {
                    }
                };
            }
        };

        private Impl() {
        }

        public static FeedTouchHandlerFactory get() {
            return EMPTY;
        }
    }
}
