// Stands in for the feed framework's prefetch hooks (com.baidu.searchbox.feed.ioc.FeedPrefetchIoc): the
// host registers none, so the default hook does nothing when a list page shows, pauses or is left.
package com.baidu.searchbox.feed.ioc;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.feed.model.FeedFlowInfo;
import com.baidu.searchbox.feed.model.FeedItem;

import java.util.List;

public interface FeedPrefetchIoc {
    void onPageResume(RecyclerView.Adapter adapter, int first, int last);

    void onPagePause(RecyclerView.Adapter adapter, int first, int last);

    void onPageLeave(FeedFlowInfo flowInfo, List<FeedItem> feeds);

    final class Impl {
        private static final FeedPrefetchIoc EMPTY = new FeedPrefetchIoc() {
            @Override
            public void onPageResume(RecyclerView.Adapter adapter, int first, int last) {
            }

            @Override
            public void onPagePause(RecyclerView.Adapter adapter, int first, int last) {
            }

            @Override
            public void onPageLeave(FeedFlowInfo flowInfo, List<FeedItem> feeds) {
            }
        };

        private Impl() {
        }

        public static FeedPrefetchIoc get() {
            return EMPTY;
        }
    }
}
