// Stands in for the feed framework's template contract (com.baidu.searchbox.feed.base.FeedTemplate):
// a list item view of the feed, and the policies that draw the dividers under the items.
package com.baidu.searchbox.feed.base;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface FeedTemplate {

    /** Decides whether a divider goes under an item, and draws it. */
    interface DividerPolicy {
        boolean shouldDividerShow(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager,
                                  View itemView, int viewHolderPosition);

        int getDividerWidth();

        Drawable getDividerDrawable(View divider, int dividerTop, int dividerBottom, int parentLeft, int parentRight);

        void onFeedNightModeChanged(boolean isNightMode);
    }

    /** A divider policy that also hides the item's own bottom divider where it draws one. */
    interface DividerProvider extends DividerPolicy {
        void handleDivider(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager,
                           View itemView, int viewHolderPosition);
    }

    DividerPolicy getFeedDividerPolicy();

    void hideBottomDivider(boolean hide);
}
