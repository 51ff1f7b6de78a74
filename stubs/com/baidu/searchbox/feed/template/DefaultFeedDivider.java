// Stands in for the feed framework's default divider (com.baidu.searchbox.feed.template): the list
// draws no divider of its own between items; an item whose template brings a thin divider policy
// gets that one (see FeedItemDecoration); a bound item keeps its own bottom divider.
package com.baidu.searchbox.feed.template;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.feed.base.FeedTemplate;

public final class DefaultFeedDivider implements FeedTemplate.DividerProvider {
    private static final DefaultFeedDivider POLICY = new DefaultFeedDivider();

    public static FeedTemplate.DividerProvider getFeedDividerPolicy() {
        return POLICY;
    }

    @Override
    public void handleDivider(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager,
                              View itemView, int viewHolderPosition) {
        ((FeedTemplate) itemView).hideBottomDivider(false);
    }

    @Override
    public boolean shouldDividerShow(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager,
                                     View itemView, int viewHolderPosition) {
        return false;
    }

    @Override
    public int getDividerWidth() {
        return 0;
    }

    @Override
    public Drawable getDividerDrawable(View divider, int dividerTop, int dividerBottom, int parentLeft, int parentRight) {
        return new ColorDrawable(0);
    }

    @Override
    public void onFeedNightModeChanged(boolean isNightMode) {
    }
}
