/*
 * A Runnable that asks the page view's feed adapter to rebind every item, for posting to a handler
 * or running directly. It keeps the page view it was built with and reads the adapter only at run
 * time, so it uses whatever adapter the page holds at that moment.
 */
package com.baidu.searchbox.feed.tab.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/** Notifies the feed adapter that its data set has changed. */
public class FeedBasePageView$DataSetRefresher implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public FeedBasePageView pageView;

    public FeedBasePageView$DataSetRefresher(FeedBasePageView view) {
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
    public void run() {
        Interceptable interceptable = $ic;
        // A non-null result from the installed hook means the hook handled the run, and the
        // refresh below is skipped.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // If the adapter has not been created, the run does nothing.
            if (pageView.feedAdapter != null) {
                pageView.feedAdapter.notifyDataSetChanged();
            }
        }
    }
}
