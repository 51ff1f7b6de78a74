// Stands in for the feed framework's template contract (com.baidu.searchbox.feed.base.FeedTemplate):
// a list item view of the feed (bound to an item, told of its channel, the list's life cycle, font
// size and night mode), and the policies that draw the dividers under the items.
package com.baidu.searchbox.feed.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.feed.model.FeedItem;

import java.util.Map;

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

    /** Told of a click on one of the template's own child views and which part it is (1: the reading-aloud icon). */
    interface OnChildViewClickListener {
        void onChildViewClick(View childView, int clickedPart);
    }

    void initialize(Context context);

    void update(FeedItem feedModel, Map<String, Object> extraData);

    FeedItem getFeedModel();

    void setChannelId(String channelId);

    void setOnChildViewClickListener(OnChildViewClickListener listener);

    void setOnPreDrawListener();

    void updateRefreshTime();

    void applyFontSize();

    void applyFeedNightMode();

    void applyRoundUiPolicy();

    void onClick(View v);

    void onViewCreate();

    void onViewDestroy();

    void onViewPause();

    void onViewResume();

    void onViewStart();

    void onViewStop();
}
