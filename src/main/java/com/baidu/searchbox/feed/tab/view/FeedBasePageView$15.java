/*
 * Completion step for a pull-down refresh, built with every choice fixed up front: whether to show
 * tips, the pull status, whether to keep the header, and whether and where to scroll. When run, it
 * sets the channel's tips on the refresh view if asked and completes the pull-down with the given
 * status and header choice. It then scrolls to the given position if asked and finally runs the
 * page's after-refresh step. The steps always run in that fixed order on the thread that runs the
 * task.
 */
package com.baidu.searchbox.feed.tab.view;

import com.baidu.searchbox.feed.controller.FeedTipsManager;
import com.baidu.searchbox.feed.util.FeedScrollHelper;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class FeedBasePageView$15 implements Runnable {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    public /* synthetic */ boolean val$keepHeader;
    public /* synthetic */ int val$pullStatus;
    public /* synthetic */ int val$scrollPosition;
    public /* synthetic */ boolean val$scrollToTop;
    public /* synthetic */ boolean val$showTips;
    public /* synthetic */ FeedBasePageView pageView;

    /**
     * Arguments map to fields in this order: z is showTips, i is pullStatus, z2 is keepHeader, z3
     * is scrollToTop and i2 is scrollPosition.
     */
    public FeedBasePageView$15(FeedBasePageView feedBasePageView, boolean z, int i, boolean z2, boolean z3, int i2) {
        // Titan hotfix hook: an installed patch may take over construction
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[6];
            context.initArgs = args;
            args[0] = feedBasePageView;
            args[1] = z;
            args[2] = i;
            args[3] = z2;
            args[4] = z3;
            args[5] = i2;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i3 = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.pageView = feedBasePageView;
        this.val$showTips = z;
        this.val$pullStatus = i;
        this.val$keepHeader = z2;
        this.val$scrollToTop = z3;
        this.val$scrollPosition = i2;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            if (this.val$showTips) {
                // Tips are looked up by channel id in FeedTipsManager and set with type 1.
                this.pageView.refreshView.setTipsWithType(FeedTipsManager.getInstance().getTips(this.pageView.mChannelId), 1);
            }
            this.pageView.refreshView.onPullDownRefreshComplete(this.val$pullStatus, this.val$keepHeader);
            // The scroll position is used only when scrollToTop is true; otherwise it is ignored.
            if (this.val$scrollToTop) {
                FeedScrollHelper.scrollToPositionDelayed(this.pageView.refreshView, this.pageView.mRecyclerView, this.val$scrollPosition);
            }
            // Runs whatever the three flags were.
            FeedBasePageView.afterRefreshComplete(this.pageView);
        }
    }
}
