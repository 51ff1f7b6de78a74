/*
 * Walks a feed list and, for each item whose extra data has no "intentWrapper" entry, asks the
 * page view to build a jump Intent and caches it under that key.
 */
package com.baidu.searchbox.feed.tab.view;

import android.content.Intent;

import com.baidu.searchbox.feed.model.FeedItem;

import java.util.ArrayList;

/**
 * 预先为列表中尚无跳转Intent的Feed生成Intent，并缓存到其附加数据中
 */
public class FeedBasePageView$18 implements Runnable {
    public final FeedBasePageView pageView;
    public final ArrayList feedList;

    public FeedBasePageView$18(FeedBasePageView pageView, ArrayList feedList) {
        this.pageView = pageView;
        this.feedList = feedList;
    }

    @Override
    public void run() {
        for (FeedItem feed : (ArrayList<FeedItem>) this.feedList) {
            // Items that already hold a cached Intent are skipped, so running again over the same
            // list rebuilds nothing for them.
            if (feed.extraData.get("intentWrapper", null) != null) {
                continue;
            }
            Intent feedIntent = FeedBasePageView.buildFeedIntent(this.pageView, feed);
            // A null result leaves the key unset, so that item is tried again on a later run.
            if (feedIntent != null) {
                feed.extraData.put("intentWrapper", feedIntent);
            }
        }
    }
}
