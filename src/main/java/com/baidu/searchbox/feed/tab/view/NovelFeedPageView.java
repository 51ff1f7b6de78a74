/*
 * Feed tab page whose empty view shows a hyperlink area. Tapping the link builds a router command
 * that opens the novel home screen on its bookshelf tab, and passes the command to the router with
 * this page's context.
 */
package com.baidu.searchbox.feed.tab.view;

import android.view.View;

import com.baidu.searchbox.Router;
import com.baidu.searchbox.feed.widget.feedflow.FeedEmptyView;

public class NovelFeedPageView extends FeedTabPageView {

    @Override
    public View getEmptyView() {
        // The cast requires the parent's empty view to be a FeedEmptyView.
        FeedEmptyView emptyView = (FeedEmptyView) super.getEmptyView();
        // The link area is made visible and its listener set on every call, so repeated calls
        // leave the same state.
        emptyView.changeHyperLinkAreaVisibility(View.VISIBLE);
        emptyView.setHyperLinkListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNovelHome();
            }
        });
        return emptyView;

    }

    private void openNovelHome() {
        // BOOKSHELF has ordinal 0, so the scheme carries tab 1000.
        String targetScheme =
                buildNovelHomeScheme(
                        NovelTabs.BOOKSHELF.ordinal(), "feednovelerror");
        Router.invokeCommand(mContext, targetScheme);
    }

    /**
     * Only the declaration order matters: tab numbers come from ordinals, so inserting or
     * reordering constants shifts the tab each one opens.
     */
    private enum NovelTabs {
        BOOKSHELF, MALE, FEMALE, RANK, SORT
    }

    private static String buildNovelHomeScheme(int tabIndex, String from) {
        // The tab value is 1000 plus the index, so RANK (ordinal 3) gives 1003. The from text is
        // inserted unescaped inside escaped JSON, so it must not contain quotes or backslashes.
        String scheme = "{\"mode\":0,\"intent\":\"intent:#Intent;action="
                + "android.intent.action.MAIN;component="
                + "com.baidu.searchbox/.discovery.novel.NovelHomeActivity;S."
                + "param={\\\"tab\\\":"
                + (1000 + tabIndex)
                + ", \\\"fromaction\\\":\\\""
                + from
                + "\\\"};launchFlags=0x04000000;S.invoke_fragment="
                + "DiscoveryNovelHomeFragment;S.key_novel_from_params=0_0;B."
                + "key_switch_to_home=true;end\",\"class\":\"com.baidu.searchbox"
                + ".discovery.novel.NovelHomeActivity\",\"min_v\":\"16783629\"}";
        return scheme;
    }
}
