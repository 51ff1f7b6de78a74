/*
 * Handles a reset event by detaching and reattaching the page's own layout manager and adapter on
 * its RecyclerView, so the list is laid out again from the same instances. After the rebind, the
 * scroll position is restored only when both mCurrentPosition and pendingPosition are known.
 */
package com.baidu.searchbox.feed.tab.view;

import com.baidu.searchbox.feed.event.RecyclerResetEvent;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import rx.functions.Action1;

/** RecyclerView-reset subscriber. Re-binds the layout manager and adapter, then restores the position. */
    public class FeedBasePageView$RecyclerResetSubscriber implements Action1<RecyclerResetEvent> {
        public static Interceptable $ic;
        public transient FieldHolder $fh;
        public FeedBasePageView pageView;

        public FeedBasePageView$RecyclerResetSubscriber(FeedBasePageView view) {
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
        public void call(RecyclerResetEvent resetEvent) {
            Interceptable interceptable = $ic;
            if (interceptable == null || interceptable.invokeL(1048576, this, resetEvent) == null) {
                // If there is no RecyclerView, the event is ignored.
                if (pageView.mRecyclerView != null) {
                    // Setting null first makes the following calls attach the layout manager and
                    // adapter afresh, instead of handing the RecyclerView the objects it already
                    // holds.
                    pageView.mRecyclerView.setLayoutManager(null);
                    pageView.mRecyclerView.setAdapter(null);
                    pageView.mRecyclerView.setLayoutManager(pageView.layoutManager);
                    pageView.mRecyclerView.setAdapter(pageView.feedAdapter);
                    // -1 marks an unknown value in either field. For example, position 12 with
                    // pendingPosition -1 skips the restore and leaves the list where the new
                    // layout places it.
                    if (pageView.mCurrentPosition != -1 && pageView.pendingPosition != -1) {
                        FeedBasePageView.forwardScrollToOffset(pageView, pageView.mCurrentPosition, pageView.pendingPosition);
                    }
                }
            }
        }
    }
