/*
 * Deferred follow-up to a finished feed fetch. The fetch listener creates it with the result in
 * hand and posts it on the recycler view, so it runs later on that view's thread. When it runs, it
 * applies the result's dislike list to the page and then dispatches page event 0, in that order.
 */
package com.baidu.searchbox.feed.tab.view;

import com.baidu.searchbox.feed.model.FeedFetchResult;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class FeedBasePageView$1$1 implements Runnable {
    /**
     * Static patch hook shared by every instance; while it is null, the constructor and run() take
     * their plain paths.
     */
    public static Interceptable $ic = null;
    public transient /* synthetic */ FieldHolder $fh;
    public /* synthetic */ FeedBasePageView$1 this$1;
    public /* synthetic */ FeedFetchResult val$result;

    public FeedBasePageView$1$1(FeedBasePageView$1 this$1, FeedFetchResult feedFetchResult) {
        // Titan hotfix hook: an installed patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[2];
            context.initArgs = args;
            args[0] = this$1;
            args[1] = feedFetchResult;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$1 = this$1;
        // run() reads mDislikeList from this result, so the task must only be created with a
        // non-null result, which the posting code checks first.
        this.val$result = feedFetchResult;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // The dislike list is applied before event 0 is dispatched, so handlers of that event
            // run after the list has been applied to the page.
            FeedBasePageView.applyDislikeList(this.this$1.pageView, this.val$result.mDislikeList);
            this.this$1.pageView.dispatchPageEvent(0);
        }
    }
}
