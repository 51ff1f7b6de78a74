/*
 * Handles pull gestures on the pull-to-refresh pager by delegating to the layout library's pull
 * listener. A pull down calls onPullDown, ends the refresh and schedules BDBookActivity$12$1 to
 * finish the activity 200 ms later. A pull up calls onPullUp and ends the refresh without closing
 * anything. Both do nothing when the UI listeners or the pull listener are missing.
 */
package com.baidu.bdlayout.ui;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.ui.widget.bookviewpage.BookViewPage;
import com.baidu.bdlayout.ui.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BDBookActivity$12 implements PullToRefreshBase.OnPullRefreshListener<BookViewPage> {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public BDBookActivity activity;

    public BDBookActivity$12(BDBookActivity this$0) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{this$0};
            interceptable.invokeUnInit(65536, newInitContext);
            int newInitRuntime = newInitContext.flag;
            if ((newInitRuntime & 1) != 0) {
                int newPass = newInitRuntime & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.activity = this$0;
    }

    @Override
    public void onPullDownRefresh(PullToRefreshBase<BookViewPage> refreshView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048576, this, refreshView) == null) {
            // Without a pull listener, onRefreshComplete is not called here either.
            if (!(LayoutFacade.getInstance().getUiListeners() == null || LayoutFacade.getInstance().getUiListeners().pullListener == null)) {
                LayoutFacade.getInstance().getUiListeners().pullListener.onPullDown(this.activity);
                // The pager is checked only after onPullDown, so the host listener is told of the
                // pull even when there is no pager. In that case the activity is not finished.
                if (this.activity.mPulltoRefreshViewPager != null) {
                    this.activity.mPulltoRefreshViewPager.onRefreshComplete();
                    // The activity is finished 200 ms later, after onRefreshComplete has already
                    // been called on the pager.
                    this.activity.mPulltoRefreshViewPager.postDelayed(new BDBookActivity$12$1(this), 200);
                }
            }
        }
    }

    @Override
    public void onPullUpRefresh(PullToRefreshBase<BookViewPage> refreshView) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, refreshView) == null) {
            if (!(LayoutFacade.getInstance().getUiListeners() == null || LayoutFacade.getInstance().getUiListeners().pullListener == null)) {
                // Unlike a pull down, no finish is scheduled, so the activity stays open after a
                // pull up.
                LayoutFacade.getInstance().getUiListeners().pullListener.onPullUp(this.activity);
                if (this.activity.mPulltoRefreshViewPager != null) {
                    this.activity.mPulltoRefreshViewPager.onRefreshComplete();
                }
            }
        }
    }
}
