/*
 * Passes each feed-loaded event, unchanged, to handleFeedLoaded on the page view given at
 * construction. Apart from that page view reference it holds no state, so the page view decides
 * what a loaded feed leads to.
 */
package com.baidu.searchbox.feed.tab.view;

import com.baidu.searchbox.feed.event.FeedLoadedEvent;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import rx.functions.Action1;

/**
 * Subscriber for {@link FeedLoadedEvent}; hands each event to the page view.
 */
public class FeedBasePageView$FeedLoadedSubscriber implements Action1<FeedLoadedEvent> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public FeedBasePageView pageView;

    public FeedBasePageView$FeedLoadedSubscriber(FeedBasePageView view) {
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
        // When the hook takes over the constructor through the early return above, this assignment
        // does not run, and any later call would find pageView unset.
        this.pageView = view;
    }

    @Override
    public void call(FeedLoadedEvent feedEvent) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, feedEvent) == null) {
            // The event is handed on with no null check, so a null event reaches handleFeedLoaded
            // unchanged. pageView must be non-null or this line throws.
            pageView.handleFeedLoaded(feedEvent);
        }
    }
}
