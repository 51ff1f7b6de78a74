/*
 * Scroll listener for the page's recycler view that drives load-more, scroll-direction state and
 * per-state page events. On each scroll it records the direction, reports the visible position,
 * shows the footer on a downward scroll, and requests more items when the footer is the last
 * visible view, no load is running and more can be loaded. Large vertical moves go to the
 * text-to-speech manager, and both callbacks end by forwarding to the page's scroll dispatcher. On
 * a state change it records the state, dispatches page event 2 on idle and 1 on drag, and sets the
 * static sScrolled flag.
 */
package com.baidu.searchbox.feed.tab.view;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.baidu.searchbox.feed.abtest.FeedAbSwitch;
import com.baidu.searchbox.feed.controller.mutevideo.MuteVideoPlayController;
import com.baidu.searchbox.feed.model.FeedItem;
import com.baidu.searchbox.feed.tts.core.FeedTTSManager;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

import java.util.List;

public class FeedBasePageView$16 extends RecyclerView.OnScrollListener {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    public /* synthetic */ FeedBasePageView pageView;

    public FeedBasePageView$16(FeedBasePageView feedBasePageView) {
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
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLII(1048577, this, recyclerView, dx, dy) == null) {
            super.onScrolled(recyclerView, dx, dy);
            // A dy of 0, as in a horizontal-only move, counts as not scrolling down.
            FeedBasePageView.setScrollingDown(this.pageView, dy > 0);
            List list = this.pageView.feedAdapter.getFeedList();
            // With a null or empty list, the footer, load-more and linear-scroll steps are all
            // skipped; the speech and dispatcher steps below still run.
            if (!(list == null || list.size() <= 0)) {
                int itemCount = list.size();
                int lastPosition = this.pageView.findLastVisibleItemPosition();
                FeedBasePageView.handleScrollPosition(this.pageView, itemCount, lastPosition);
                View lastView = this.pageView.layoutManager.findViewByPosition(lastPosition);
                // Any downward scroll sets the footer to VISIBLE. Nothing here hides it again.
                if (FeedBasePageView.getFooterView(this.pageView) != null && dy > 0) {
                    FeedBasePageView.getFooterView(this.pageView).setVisibility(View.VISIBLE);
                }
                // Compared by identity: the footer must be the very view at the last visible
                // position, and the move must be downward, so scrolling up onto the footer does
                // not load.
                boolean footerReached = lastView == FeedBasePageView.getFooterView(this.pageView) && dy > 0;
                // Example: with 20 items, the footer in view, dy 12, no load running and more
                // available, loadMore gets item 19 as the last item.
                if (footerReached && !FeedBasePageView.isLoading(this.pageView) && FeedBasePageView.canLoadMore(this.pageView)) {
                    FeedItem lastItem = (FeedItem) list.get(itemCount - 1);
                    // Further scroll events with the footer in view call loadMore again unless
                    // isLoading reports a load in progress.
                    FeedBasePageView.loadMore(this.pageView, lastItem, true);
                }
                if (this.pageView.layoutManager instanceof LinearLayoutManager) {
                    FeedBasePageView.onLinearScrolled(this.pageView, (LinearLayoutManager) this.pageView.layoutManager, dx, dy);
                }
            }
            // Example: dy 25 calls onScrollDown, dy -25 calls onScrollUp, and dy 15 calls neither,
            // because only moves above 20 pixels count.
            if (Math.abs(dy) > 20) {
                if (dy > 0) {
                    FeedTTSManager.getInstance().onScrollDown();
                } else if (dy < 0) {
                    FeedTTSManager.getInstance().onScrollUp();
                }
            }
            // Runs on every scroll, including when the list is empty.
            FeedBasePageView.getScrollDispatcher(this.pageView).onScrolled(dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048576, this, recyclerView, newState) == null) {
            super.onScrollStateChanged(recyclerView, newState);
            // The state is stored before any event is dispatched, so handlers that read it see
            // newState.
            FeedBasePageView.setScrollState(this.pageView, newState);
            // Settling dispatches no page event. Autoplay on idle is skipped while a load is
            // running.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!FeedBasePageView.isLoading(this.pageView)) {
                    MuteVideoPlayController.getInstance().autoPlay(this.pageView.mChannelId);
                }
                this.pageView.dispatchPageEvent(2);
                FeedBasePageView.onScrollIdle(this.pageView);
                // Only switch values 1 and 2 run the idle switch handling; all other values skip
                // it.
                int switchValue = FeedAbSwitch.getSwitchValue();
                if (switchValue == 1 || switchValue == 2) {
                    FeedBasePageView.handleIdleSwitch(this.pageView);
                }
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                this.pageView.dispatchPageEvent(1);
            }
            // Span assignments are invalidated on every state change, not only on idle.
            if (this.pageView.layoutManager instanceof StaggeredGridLayoutManager) {
                ((StaggeredGridLayoutManager) this.pageView.layoutManager).invalidateSpanAssignments();
            }
            // Static, so it is shared by all pages; this listener sets it on each state change and
            // never clears it.
            FeedBasePageView.sScrolled = true;
            FeedBasePageView.getScrollDispatcher(this.pageView).onScrollStateChanged(newState);
        }
    }
}
