/*
 * History-load listener that passes the loaded flow info, feed list and fill position to the
 * page's refreshed-data step, then prebuilds jump Intents for that same list.
 */
package com.baidu.searchbox.feed.tab.view;

import com.baidu.searchbox.feed.controller.FeedDataManager;
import com.baidu.searchbox.feed.model.FeedFlowInfo;
import com.baidu.searchbox.feed.model.FeedItem;

import java.util.ArrayList;

public class FeedBasePageView$22 implements FeedDataManager.OnLoadHistoryListener {
    public final FeedBasePageView pageView;

    public FeedBasePageView$22(FeedBasePageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void onHistoryLoaded(FeedFlowInfo feedFlowInfo, ArrayList<FeedItem> feedList, int fillPos) {
        // The data is applied first, and Intents are resolved after it on the same list object.
        FeedBasePageView.forwardRefreshedData(pageView, feedFlowInfo, feedList, fillPos);
        FeedBasePageView.forwardResolveIntents(pageView, feedList);
    }

}
