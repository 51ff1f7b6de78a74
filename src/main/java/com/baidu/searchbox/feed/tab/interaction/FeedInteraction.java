package com.baidu.searchbox.feed.tab.interaction;

import com.baidu.searchbox.feed.model.FeedItem;

import java.util.ArrayList;

/**
 * 频道页列表适配器对外的交互：列表里的条目
 */
public interface FeedInteraction {

    ArrayList<FeedItem> getFeedList();

    /** The item shown at an adapter position, null for the header, footer and time line rows. */
    FeedItem getRealFeedModelByPosition(int position);
}
