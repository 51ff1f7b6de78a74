/*
 * Reacts to an item-changed event by rebinding the rows now on screen in the page's RecyclerView.
 * Each FeedItemData triggers this at most once: its refreshed flag is set before the rebind, and
 * later events for the same item stop at the check. Change animations on a DefaultItemAnimator are
 * switched off first, so the rebind replaces rows without the cross-fade. While the page is not
 * visible to the user, events do nothing.
 */
package com.baidu.searchbox.feed.tab.view;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.feed.event.ItemChangedEvent;
import com.baidu.searchbox.feed.model.FeedItemData;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import rx.functions.Action1;

/** Item-in-place change subscriber. Re-draws the visible range once for each changed item. */
    public class FeedBasePageView$ItemChangedSubscriber implements Action1<ItemChangedEvent> {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public FeedBasePageView pageView;

        public FeedBasePageView$ItemChangedSubscriber(FeedBasePageView view) {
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
        public void call(ItemChangedEvent itemEvent) {
            Interceptable interceptable = $ic;
            // If an installed hook returns a non-null result, the event counts as handled and
            // nothing below runs.
            if (interceptable == null || interceptable.invokeL(1048576, this, itemEvent) == null) {
                FeedItemData feedItemData = itemEvent.getItemData();
                // All three conditions must hold. An event that arrives while the page is hidden
                // leaves refreshed false, so a later event for the same item can still trigger the
                // rebind.
                if (pageView.userVisible && feedItemData != null && !feedItemData.refreshed) {
                    // The item is marked before the rebind so that a repeat event for it is
                    // rejected by the check above.
                    feedItemData.refreshed = true;
                    if (pageView.mRecyclerView != null) {
                        RecyclerView.ItemAnimator itemAnimator = pageView.mRecyclerView.getItemAnimator();
                        if (itemAnimator != null && itemAnimator instanceof DefaultItemAnimator) {
                            DefaultItemAnimator defaultItemAnimator = (DefaultItemAnimator) itemAnimator;
                            // Once switched off, change animations stay off on this animator for
                            // every later update, not only for this event.
                            if (defaultItemAnimator.getSupportsChangeAnimations()) {
                                defaultItemAnimator.setSupportsChangeAnimations(false);
                            }
                        }
                    }
                    int findFirstVisibleItemPosition = pageView.findFirstVisibleItemPosition();
                    int findLastVisibleItemPosition = pageView.findLastVisibleItemPosition();
                    if (pageView.feedAdapter != null) {
                        // The count is last minus first plus one. For example, first 3 and last 7
                        // rebinds positions 3 to 7, a count of 5.
                        pageView.feedAdapter.notifyItemRangeChanged(findFirstVisibleItemPosition, (findLastVisibleItemPosition - findFirstVisibleItemPosition) + 1);
                    }
                }
            }
        }
    }
