/*
 * Click handler for the timeline bar and the feed footer that turns a click into either a page
 * refresh or a next-page load. A click on a BaseTimeLine always refreshes with source "2". A click
 * on a FeedFooterView branches on the footer's current state. State 2 refreshes with "12" and
 * state 4 refreshes with "3". State 3 loads the page after the last item, or refreshes with "3"
 * when the list is empty. Any other state, and any other view, does nothing. All work goes through
 * holder.pageView.
 */
package com.baidu.searchbox.feed.tab.view;

import android.view.View;

import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.widget.feedflow.BaseTimeLine;
import com.baidu.searchbox.feed.widget.feedflow.FeedFooterView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.List;

public class FeedRefreshClickListener implements View.OnClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public FeedBasePageView.ClickableViewHolder holder;
    public FeedBasePageView capturedPageView;

    public FeedRefreshClickListener(FeedBasePageView.ClickableViewHolder holder, FeedBasePageView pageView) {
        // Titan hotfix hook: a patch may take over the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext initContext = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[2];
            initContext.initArgs = initArgs;
            initArgs[0] = holder;
            initArgs[1] = pageView;
            interceptable.invokeUnInit(65536, initContext);
            int flag = initContext.flag;
            if ((flag & 1) != 0) {
                int initFlag = flag & 2;
                initContext.thisArg = this;
                interceptable.invokeInitBody(65536, initContext);
                return;
            }
        }
        this.holder = holder;
        this.capturedPageView = pageView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, v) == null) {
            if (v instanceof BaseTimeLine) {
                this.holder.pageView.handleAutoRefresh("2", true);
            } else if (v instanceof FeedFooterView) {
                // The footer is read from holder.pageView, not from the clicked view, so the state
                // reflects the page's own footer.
                int state = FeedBasePageView.getFooterView(this.holder.pageView).getState();
                if (state == 2) {
                    this.holder.pageView.handleAutoRefresh("12", true);
                } else if (state != 3) {
                    if (state == 4) {
                        this.holder.pageView.handleAutoRefresh("3", true);
                    }
                } else if (this.holder.pageView.feedAdapter != null && this.holder.pageView.feedAdapter.getFeedList() != null) {
                    List<FeedItem> feedList = this.holder.pageView.feedAdapter.getFeedList();
                    int size = feedList.size();
                    if (size > 0) {
                        // The last item in the list is passed as the anchor for loading the next
                        // page. For example, with 20 items the item at index 19 is used.
                        FeedBasePageView.forwardLoadNextPage(this.holder.pageView, feedList.get(size - 1), false);
                    } else {
                        this.holder.pageView.handleAutoRefresh("3", true);
                    }
                }
            }
        }
    }
}
