/*
 * Scrolls a feed RecyclerView so that a given item ends up at the top of the list, either right
 * away or after a delay. The delayed path posts a task to the UI thread. When the task runs, it
 * checks whether the user is touching the pull-to-refresh view. If not, it calls the immediate
 * path, which builds a top-snapping smooth scroller and starts it on the linear layout manager.
 */
package com.baidu.searchbox.feed.util;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.android.util.concurrent.ThreadUtils;
import com.baidu.searchbox.feed.widget.feedflow.LongPullToRefreshView;

public class FeedScrollHelper {

    public static void smoothScrollToPosition(RecyclerView baseRv, int position) {
        // Positions of zero or below are ignored, so scrolling to the first item does nothing.
        if (baseRv != null && position > 0) {
            RecyclerView.LayoutManager manager = baseRv.getLayoutManager();
            //Only support LinearLayoutManager
            if (manager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) manager;
                TopSmoothScroller topSmoothScroller = new TopSmoothScroller(baseRv.getContext());
                //Scroll to top of the view
                topSmoothScroller.setTargetPosition(position);
                linearLayoutManager.startSmoothScroll(topSmoothScroller);
            }
        }
    }

    public static void scrollToPositionDelayed(final LongPullToRefreshView refreshView,
                                               final RecyclerView recyclerView,
                                               final int position) {
        if (refreshView != null && recyclerView != null && position > 0) {
            //Post scroll action, skipped if the user is touching the refresh view
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The touch check runs when the task executes, not when it is posted, so a
                    // touch that starts during the 1150 ms delay cancels the scroll.
                    if (!refreshView.isTouchDown()) {
                        FeedScrollHelper.smoothScrollToPosition(recyclerView, position);
                    }
                }
            }, 1150L);
        }
    }

    public static class TopSmoothScroller extends LinearSmoothScroller {

        public TopSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // The value is a fixed time in milliseconds per pixel, whatever the screen density, so
            // 1000 px takes about 300 ms.
            return 0.3f;
        }

        @Override
        public int getVerticalSnapPreference() {
            // Lines up the target item's top with the list's top edge, even when the item starts
            // below the visible area.
            return SNAP_TO_START;
        }
    }

}
