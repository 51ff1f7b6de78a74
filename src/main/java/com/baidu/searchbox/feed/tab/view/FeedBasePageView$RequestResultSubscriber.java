/*
 * Passes each request-result event on to the fetch listener that the page view exposes through
 * getFetchListener. The request, status code and result fields become the arguments to
 * onFetchResult. The event is dropped when no listener is set or the event is null.
 */
package com.baidu.searchbox.feed.tab.view;

import com.baidu.searchbox.feed.event.RequestResultEvent;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import rx.functions.Action1;

/** Network-request-result subscriber. Forwards the result to the page's fetch listener. */
    public class FeedBasePageView$RequestResultSubscriber implements Action1<RequestResultEvent> {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public FeedBasePageView pageView;

        public FeedBasePageView$RequestResultSubscriber(FeedBasePageView view) {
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
        public void call(RequestResultEvent resultEvent) {
            Interceptable interceptable = $ic;
            // If the installed hook returns a non-null result, the hook has handled the event and
            // nothing is forwarded.
            if (interceptable == null || interceptable.invokeL(1048576, this, resultEvent) == null) {
                // The listener is fetched once for this test and again for the call below, so both
                // fetches must return the same object for the call to reach the listener that was
                // checked.
                if (FeedBasePageView.getFetchListener(pageView) != null && resultEvent != null) {
                    // The arguments go in the order request, statusCode, result, which is the
                    // parameter order of onFetchResult.
                    FeedBasePageView.getFetchListener(pageView).onFetchResult(resultEvent.request, resultEvent.statusCode, resultEvent.result);
                }
            }
        }
    }
