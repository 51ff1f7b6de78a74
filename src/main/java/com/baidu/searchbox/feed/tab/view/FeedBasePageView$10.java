/*
 * Handles the outcome of loading cached feeds for a page view. An emitted list is merged only when
 * the data manager currently holds no feeds, so a page that already has items is not overwritten,
 * and the adapter is then told to redraw. The error path and the empty-list path both reset the
 * saved refresh time to 0 and then fetch from the network with source "4", using the listener that
 * getFetchListener returns. Either way, the page ends up in the same fetch flow.
 */
package com.baidu.searchbox.feed.tab.view;

import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * Subscriber for feeds read from local storage. Completion does nothing; a failed read starts a
 * network fetch, as an empty local list does.
 */
public class FeedBasePageView$10 extends Subscriber {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    public /* synthetic */ FeedBasePageView pageView;

    public FeedBasePageView$10(FeedBasePageView feedBasePageView) {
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
    public void onCompleted() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
        }
    }

    @Override
    public void onError(Throwable e) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, e) == null) {
            // The refresh time is zeroed first and the fetch starts after it; onItemsLoaded ends
            // with the same two steps in the same order when nothing was loaded.
            this.pageView.dataManager.saveLastRefreshTime(0L);
            this.pageView.dataManager.fetchFeeds(FeedBasePageView.getFetchListener(this.pageView), "4");
        }
    }

    @Override
    public void onNext(Object x0) {
        // Rx delivers values untyped; any emitted value that is not an ArrayList throws
        // ClassCastException here.
        onItemsLoaded((ArrayList) x0);
    }

    public void onItemsLoaded(ArrayList<FeedItem> list) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048579, this, list) == null) {
            ArrayList<FeedItem> feedList = this.pageView.dataManager.getFeedList();
            boolean hasLocalNews = false;
            // A null list counts as size 0, so null and empty lists take the same paths below.
            int count = list != null ? list.size() : 0;
            int localCount = feedList != null ? feedList.size() : 0;
            // Example: 5 loaded items and 0 held feeds adds all 5 at the top. 5 loaded and 3 held
            // adds nothing, and it starts no fetch either, because the check below looks only at
            // the loaded list.
            if (count > 0 && localCount == 0) {
                this.pageView.dataManager.addFeedsToTop(list, false);
                // Without an adapter, the merge still happens and only the redraw is skipped.
                if (this.pageView.feedAdapter != null) {
                    this.pageView.feedAdapter.notifyDataSetChanged();
                }
            }
            if (list != null && list.size() > 0) {
                hasLocalNews = true;
            }
            // Only a null or empty loaded list triggers the network fetch, whatever the data
            // manager already holds.
            if (!hasLocalNews) {
                this.pageView.dataManager.saveLastRefreshTime(0L);
                this.pageView.dataManager.fetchFeeds(FeedBasePageView.getFetchListener(this.pageView), "4");
            }
        }
    }
}
