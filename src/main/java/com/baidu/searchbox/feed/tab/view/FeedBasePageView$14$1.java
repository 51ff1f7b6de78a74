/*
 * Delayed task that the pre-draw listener FeedBasePageView$14 schedules after the first draw, when
 * the prefetch flag is not set and the channel is the main one. When run, it lazily posts a
 * FeedRefreshEvent2 with argument 1 on the event bus. It uses nothing from its outer listener.
 */
package com.baidu.searchbox.feed.tab.view;

import com.baidu.android.app.event.EventBus;
import com.baidu.searchbox.feed.event.FeedRefreshEvent2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class FeedBasePageView$14$1 implements Runnable {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    public /* synthetic */ FeedBasePageView$14 this$1;

    public FeedBasePageView$14$1(FeedBasePageView$14 this$1) {
        // Titan hotfix hook: an installed patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = this$1;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        // Stored only; run() never reads it.
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // lazyPost is used here, as on the path in FeedBasePageView$14 that posts the same
            // event without a delay.
            EventBus.lazyPost(new FeedRefreshEvent2(1));
        }
    }
}
