/*
 * Runnable that, when run, calls FeedBasePageView.runPendingAction for the page it was built with.
 * This lets that static helper be posted to a queue and run later, on whichever thread runs the
 * task.
 */
package com.baidu.searchbox.feed.tab.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class FeedBasePageView$13 implements Runnable {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    /**
     * Held by a strong reference, so a queued task keeps the page view reachable until the task
     * runs or is removed.
     */
    public /* synthetic */ FeedBasePageView pageView;

    public FeedBasePageView$13(FeedBasePageView feedBasePageView) {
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
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Goes through the static helper on FeedBasePageView, with this task's page passed in
            // as the argument.
            FeedBasePageView.runPendingAction(this.pageView);
        }
    }
}
