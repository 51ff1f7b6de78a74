/*
 * Calls forwardMarkReturned on the page view given at construction each time a refresh event
 * arrives. Whatever the event carries, the result is the same single call.
 */
package com.baidu.searchbox.feed.tab.view;

import com.baidu.searchbox.feed.event.RefreshEvent;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import rx.functions.Action1;

/**
 * Refresh event subscriber. Notifies the page view.
 */
public class FeedBasePageView$RefreshEventSubscriber implements Action1<RefreshEvent> {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public FeedBasePageView pageView;

        public FeedBasePageView$RefreshEventSubscriber(FeedBasePageView view) {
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
            // The hook's early return above skips this assignment, leaving pageView unset by this
            // code.
            this.pageView = view;
        }

        @Override
        public void call(RefreshEvent refreshEvent) {
            Interceptable interceptable = $ic;
            // A non-null result from the installed hook stands in for the forwarding below.
            if (interceptable == null || interceptable.invokeL(1048576, this, refreshEvent) == null) {
                // The event object is not passed on, so only the fact that a refresh occurred
                // reaches the page view.
                FeedBasePageView.forwardMarkReturned(pageView);
            }
        }
    }
