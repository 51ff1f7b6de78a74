/*
 * Fetch listener for one page view. When the data manager reports a finished fetch, it clears the
 * page's fetch state, marks the fetch finished, hands the result to onFetchSuccess, clears the
 * refresh source, stamps the fetch time and updates the page. For channel "1" it also posts a
 * restart command on the event bus. With a non-null result it schedules FeedBasePageView$1$1 100
 * ms later to apply the dislike list and dispatch page event 0.
 */
package com.baidu.searchbox.feed.tab.view;

import android.text.TextUtils;

import com.baidu.android.app.event.EventBus;
import com.baidu.searchbox.feed.controller.FeedDataManager;
import com.baidu.searchbox.feed.event.FeedCommandEvent;
import com.baidu.searchbox.feed.model.FeedFetchResult;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class FeedBasePageView$1 implements FeedDataManager.OnFetchListener {
    public static Interceptable $ic = null;
    public transient /* synthetic */ FieldHolder $fh;
    /**
     * The page this listener updates; set once in the constructor and read on every callback.
     */
    public /* synthetic */ FeedBasePageView pageView;

    public FeedBasePageView$1(FeedBasePageView feedBasePageView) {
        // Titan hotfix hook: an installed patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = feedBasePageView;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.pageView = feedBasePageView;
    }

    @Override
    public void onFeedsFetched(FeedFetchResult result, int source, String errorMessage) {
        Interceptable interceptable = $ic;
        // The plain body runs when no patch is installed or the patch returns null; a non-null
        // patch result skips the body entirely.
        if (interceptable == null || interceptable.invokeLIL(1048576, this, result, source, errorMessage) == null) {
            // State is reset before onFetchSuccess runs, so anything reached from that call
            // already sees the fetch as over.
            FeedBasePageView.setFetchState(this.pageView, -1);
            FeedBasePageView.setFetchFinished(this.pageView, true);
            this.pageView.onFetchSuccess(result, source, errorMessage);
            // This runs after onFetchSuccess, so that method still sees the refresh source that
            // was set when the fetch started.
            this.pageView.refreshView.setRefreshSource("");
            // The time is taken only after onFetchSuccess returns, so it is the moment handling
            // finished, not when the response arrived.
            FeedBasePageView.setLastFetchTime(this.pageView, System.currentTimeMillis());
            FeedBasePageView.updateAfterFetch(this.pageView);
            if (TextUtils.equals(this.pageView.mChannelId, "1")) {
                EventBus.post(new FeedCommandEvent("command_restart"));
            }
            // onFetchSuccess and every step above run even when the result is null; only the
            // delayed dislike pass, which reads result.mDislikeList, is skipped.
            if (result != null) {
                // Posting with a 100 ms delay on the recycler view's queue puts the dislike pass
                // after the work that the fetch handling above has already queued on that thread.
                this.pageView.mRecyclerView.postDelayed(new FeedBasePageView$1$1(this, result), 100L);
            }
        }
    }
}
