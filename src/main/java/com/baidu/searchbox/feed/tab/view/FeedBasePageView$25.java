/*
 * Runnable that finds the first non-null feed whose id equals the given id in the adapter's list
 * and clamps that index so it lands on neither the footer nor past the last item. It then posts a
 * scroll to that index on the feed handler. A null list, an empty list or an id with no match ends
 * it without scrolling.
 */
package com.baidu.searchbox.feed.tab.view;

import android.text.TextUtils;

import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.feed.model.FeedItem;

import java.util.ArrayList;

public class FeedBasePageView$25 implements Runnable {
    public final FeedBasePageView pageView;
    public final String feedId;

    public FeedBasePageView$25(FeedBasePageView pageView, String feedId) {
        this.pageView = pageView;
        this.feedId = feedId;
    }

    @Override
    public void run() {
        final ArrayList<FeedItem> adjustedList = pageView.feedAdapter.getFeedList();
        if (adjustedList == null) {
            return;
        }
        final int s = adjustedList.size();
        if (s > 0) {
            int matchedIndex = -1;
            boolean hasMatch = false;
            // The search stops at the first match, so if ids repeat, the earliest item wins.
            for (int i = 0; i < s; i++) {
                FeedItem feed = adjustedList.get(i);
                if (feed != null) {
                    if (TextUtils.equals(feed.id, feedId)) {
                        hasMatch = true;
                        matchedIndex = i;
                        break;
                    }
                }
            }
            if (!hasMatch) {
                return;
            }
            boolean hasFooter = FeedBasePageView.getFooterView(pageView) != null;
            if (matchedIndex < 0) {
                matchedIndex = 0;
            }
            // 目标位置超出列表末尾时，退到最后一项（有footer时跳过footer）
            if (matchedIndex >= pageView.feedAdapter.getItemCount() - 1) {
                // With 10 adapter items and a footer, a match at index 9 becomes 8; without a
                // footer it stays 9.
                if (hasFooter) {
                    matchedIndex = pageView.feedAdapter.getItemCount() - 2;
                } else {
                    matchedIndex = pageView.feedAdapter.getItemCount() - 1;
                }
            }
            // The scroll is posted rather than run inline, so it happens on a later handler pass.
            FeedAppContext.getHandler().post(new FeedBasePageView$25$1(this, matchedIndex));
        }
    }
}
