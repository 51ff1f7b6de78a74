/*
 * Filters tab events by channel. Only an event whose tabId equals the page's mChannelId is passed,
 * together with the page view, to forwardMuteVideoEvent. Events for other tabs are ignored.
 */
package com.baidu.searchbox.feed.tab.view;

import android.text.TextUtils;

import com.baidu.searchbox.feed.event.TabChangeEvent;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import rx.functions.Action1;

/** Tab event subscriber. Forwards events for this page's channel to the page view. */
    public class FeedBasePageView$TabChangeSubscriber implements Action1<TabChangeEvent> {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public FeedBasePageView pageView;

        public FeedBasePageView$TabChangeSubscriber(FeedBasePageView view) {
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
        public void call(TabChangeEvent tabEvent) {
            Interceptable interceptable = $ic;
            // A non-null result from the installed hook means the hook handled the event and the
            // channel filter is skipped.
            if (interceptable == null || interceptable.invokeL(1048576, this, tabEvent) == null) {
                // TextUtils.equals counts two nulls as equal, so a null tabId matches a page whose
                // mChannelId is also null. A null event throws here.
                if (TextUtils.equals(tabEvent.tabId, pageView.mChannelId)) {
                    FeedBasePageView.forwardMuteVideoEvent(pageView, tabEvent);
                }
            }
        }
    }
