/*
 * Data-change listener for one page view. Each change that the data manager reports becomes a
 * single notifyDataChanged call on the page's feed adapter, with no filtering or batching of its
 * own.
 */
package com.baidu.searchbox.feed.tab.view;

import com.baidu.searchbox.feed.controller.FeedDataManager;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class FeedBasePageView$12 implements FeedDataManager.OnDataChangedListener {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    public /* synthetic */ FeedBasePageView pageView;

    public FeedBasePageView$12(FeedBasePageView feedBasePageView) {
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
    public void onDataChanged() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // feedAdapter is used here without a null check, so changes must only be reported
            // after the page has its adapter; otherwise this line throws NullPointerException.
            this.pageView.feedAdapter.notifyDataChanged();
        }
    }
}
