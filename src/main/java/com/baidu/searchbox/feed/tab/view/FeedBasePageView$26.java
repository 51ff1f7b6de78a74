/*
 * Pre-connect listener that calls the page's no-network report step when the data manager signals
 * that it is about to connect.
 */
package com.baidu.searchbox.feed.tab.view;

import com.baidu.searchbox.feed.controller.FeedDataManager;

public class FeedBasePageView$26 implements FeedDataManager.OnPreConnectListener {
    public final FeedBasePageView pageView;

    public FeedBasePageView$26(FeedBasePageView pageView) {
        this.pageView = pageView;
    }

    @Override
    public void onPreConnected() {
        FeedBasePageView.reportNoNetwork(pageView);
    }

}
