// Stands in for the feed framework's hook dispatcher (com.baidu.searchbox.feed.ioc.dispatch.FeedIocDispatcher):
// the host registers no hook, so a refresh about to start is told to nobody.
package com.baidu.searchbox.feed.ioc.dispatch;

import com.baidu.searchbox.feed.model.FeedFlowInfo;
import com.baidu.searchbox.feed.model.FeedItem;

import java.util.List;

public class FeedIocDispatcher {
    private static final FeedIocDispatcher INSTANCE = new FeedIocDispatcher();

    public static FeedIocDispatcher getInstance() {
        return INSTANCE;
    }

    public void onBeforeRefresh(FeedFlowInfo flowInfo, List<FeedItem> feeds) {
    }
}
