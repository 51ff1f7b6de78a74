/*
 * Connects the pull-to-refresh view to the page view. When the user pulls, it starts a refresh
 * with a source string, and when the pull-down finishes it schedules a follow-up task. The source
 * comes from the refresh view if it holds a non-empty one; otherwise it is chosen from the page's
 * refresh type. The follow-up is a RefreshCompleteTask built with this listener, posted 300 ms
 * later.
 */
package com.baidu.searchbox.feed.tab.view;

import android.text.TextUtils;

import com.baidu.searchbox.feed.FeedAppContext;
import com.baidu.searchbox.feed.widget.feedflow.LongPullToRefreshView;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * Pull-to-refresh callback. Starts a refresh with the current refresh source and posts a
 * delayed task once the pull-down refresh has completed.
 */
public class FeedBasePageView$PullRefreshListener implements LongPullToRefreshView.OnRefreshListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public FeedBasePageView pageView;

    public FeedBasePageView$PullRefreshListener(FeedBasePageView view) {
        // Lets a Titan patch replace the constructor body.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = view;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.pageView = view;
    }

    @Override
    public void onRefreshTriggered() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // The cast requires getRefreshSource to return a String or null; any other type throws
            // ClassCastException.
            String lastSmartRefreshSource = (String) pageView.refreshView.getRefreshSource();
            if (TextUtils.isEmpty(lastSmartRefreshSource)) {
                // The fallback source maps refresh type 1 to "5" and any other type to "0". For
                // example, type 2 with a null source gives "0".
                lastSmartRefreshSource = FeedBasePageView.getRefreshType(pageView) == 1
                        ? "5" : "0";
            }
            // Both the refresh type and the chosen source go to pullToRefresh; the type is read
            // again here rather than stored from the check above.
            pageView.pullToRefresh(FeedBasePageView.getRefreshType(pageView), lastSmartRefreshSource);
        }
    }

    @Override
    public void onPullDownRefreshComplete() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // The task is posted to the handler from FeedAppContext.getMainHandler, so it runs at
            // least 300 ms after this callback returns, not inside it.
            FeedAppContext.getMainHandler().postDelayed(new FeedBasePageView$PullRefreshListener$RefreshCompleteTask(this), 300L);
        }
    }
}
