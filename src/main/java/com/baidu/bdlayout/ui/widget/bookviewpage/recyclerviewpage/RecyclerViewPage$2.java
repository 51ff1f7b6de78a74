/*
 * Scroll listener that RecyclerViewPage registers in init to track its scrolling flag, report the
 * visible page views whenever the list is at rest, and detect the end of the content. Each
 * onScrolled that arrives while the state is idle, and each change to idle, calls the owner's
 * onScrollIdle, which hands the visible views to the page listener. On the change to idle it also
 * runs the page check from RecyclerViewPage$1. If the last child's bottom then sits exactly on the
 * padded bottom edge, it refreshes the adapter when that child is not the last item and tells the
 * listener onPageScrollToBottom.
 */
package com.baidu.bdlayout.ui.widget.bookviewpage.recyclerviewpage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class RecyclerViewPage$2 extends RecyclerView.OnScrollListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * The list this listener is attached to; all state changes go through its static accessors.
     */
    public final RecyclerViewPage recyclerViewPage;

    public RecyclerViewPage$2(RecyclerViewPage recyclerViewPage) {
        this.recyclerViewPage = recyclerViewPage;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            newInitContext.initArgs = new Object[]{recyclerViewPage};
            interceptable.invokeUnInit(65536, newInitContext);
            int flag = newInitContext.flag;
            if ((flag & 1) != 0) {
                int bodyFlag = flag & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Interceptable interceptable = $ic;
        // The interceptor gets the call first; the listener's own body runs only when it returns
        // null.
        if (interceptable == null || interceptable.invokeLII(1048577, this, recyclerView, dx, dy) == null) {
            super.onScrolled(recyclerView, dx, dy);
            // onScrolled also fires after layout-driven jumps such
            // as scrollToPositionWithOffset, so those jumps are reported here too.
            if (this.recyclerViewPage.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                RecyclerViewPage.onScrollIdle(this.recyclerViewPage);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLI(1048576, this, recyclerView, newState) == null) {
            super.onScrollStateChanged(recyclerView, newState);
            // Any state other than idle (dragging or settling) counts as scrolling; the page's
            // isScrollFinish returns the negation of this flag.
            RecyclerViewPage.setScrolling(this.recyclerViewPage, newState != 0);
            if (newState == 0) {
                // Visible views are reported before the page check runs, so the listener has the
                // new views when onPageSelected arrives.
                RecyclerViewPage.onScrollIdle(this.recyclerViewPage);
                // The page check that a child's attach queues also runs where the scroll settles: a
                // page taller than the list becomes the first visible one before the next attaches.
                new RecyclerViewPage$1(this.recyclerViewPage).run();
                // The last child in layout order is the lowest one on screen; with no children
                // getChildAt returns null and the bottom check is skipped.
                View childAt = recyclerView.getChildAt(recyclerView.getChildCount() - 1);
                if (childAt == null) {
                    return;
                }
                int bottom = childAt.getBottom();
                // The bottom edge of the content area: with height 1920 and paddingBottom 0, a
                // child counts as at the bottom only when its bottom is exactly 1920.
                int height = recyclerView.getHeight() - recyclerView.getPaddingBottom();
                // Without a page listener there is nobody to tell about the bottom, so even the
                // adapter refresh is skipped.
                if (LayoutFacade.getInstance().getUiListeners() == null || LayoutFacade.getInstance().getUiListeners().viewPagerListener == null) {
                    return;
                }
                if (ReaderController2.isAnimating) {
                    if (bottom == height) {
                        // When the adapter's last item is not the last visible position,
                        // notifyDataSetChanged rebinds every item before the listener hears of the
                        // bottom.
                        if (RecyclerViewPage.getLayoutManager(this.recyclerViewPage).getItemCount() - 1 != RecyclerViewPage.getLayoutManager(this.recyclerViewPage).findLastVisibleItemPosition()) {
                            this.recyclerViewPage.getAdapter().notifyDataSetChanged();
                        }
                        LayoutFacade.getInstance().getUiListeners().viewPagerListener.onPageScrollToBottom();
                    }
                } else if (bottom == height) {
                    if (RecyclerViewPage.getLayoutManager(this.recyclerViewPage).getItemCount() - 1 != RecyclerViewPage.getLayoutManager(this.recyclerViewPage).findLastVisibleItemPosition()) {
                        this.recyclerViewPage.getAdapter().notifyDataSetChanged();
                    }
                    LayoutFacade.getInstance().getUiListeners().viewPagerListener.onPageScrollToBottom();
                }
            }
        }
    }
}
