/*
 * Runnable that syncs the owning RecyclerViewPage's current page to the first visible adapter
 * position and reports any change as a page selection. RecyclerViewPage posts it on its main
 * handler 100 ms after each child attaches, and the scroll listener runs it directly when a scroll
 * settles. It reads and writes the page's currentPage through the owner's static accessors. It
 * turns the adapter position into a page index by subtracting the header count. When the new page
 * is a layout-core item whose layout is not ready, it cancels any ongoing touch with a synthetic
 * ACTION_CANCEL.
 */
package com.baidu.bdlayout.ui.widget.bookviewpage.recyclerviewpage;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.api.ui.listener.ItemType;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class RecyclerViewPage$1 implements Runnable {
    /**
     * When set, each constructor and method first offers the call to this interceptor, and a
     * non-null result from its invoke call takes the place of the method's own body.
     */
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * The list whose page state this check reads and updates.
     */
    public final RecyclerViewPage recyclerViewPage;

    public RecyclerViewPage$1(RecyclerViewPage recyclerViewPage) {
        // Assigned before the interceptor check, so the reference is in place even when the
        // interceptor handles the init body.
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

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        // Does nothing unless a page listener is registered, an adapter is set and the core store
        // has a layout renderer; the renderer is dereferenced by the isPageReady check below.
        if ((interceptable == null || interceptable.invokeV(1048576, this) == null) && LayoutFacade.getInstance().getUiListeners().viewPagerListener != null && this.recyclerViewPage.getAdapter() != null && LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
            // Only a change of the first visible position is reported, so the many checks queued
            // by attaches during one scroll lead to a single onPageSelected.
            if (RecyclerViewPage.getCurrentPage(this.recyclerViewPage) != RecyclerViewPage.getLayoutManager(this.recyclerViewPage).findFirstVisibleItemPosition()) {
                RecyclerViewPage.setCurrentPage(this.recyclerViewPage, RecyclerViewPage.getLayoutManager(this.recyclerViewPage).findFirstVisibleItemPosition());
                int currentPage = RecyclerViewPage.getCurrentPage(this.recyclerViewPage);
                int itemViewType = 0;
                if (((RecyclerViewPageAdapter) this.recyclerViewPage.getAdapter()).hasHeader()) {
                    // Header rows come first in the adapter: with one header and first visible
                    // position 3, the page index is 2; a visible header gives a negative value,
                    // clamped to page 0.
                    currentPage = RecyclerViewPage.getCurrentPage(this.recyclerViewPage) - ((RecyclerViewPageAdapter) this.recyclerViewPage.getAdapter()).getHeaderCount();
                    if (currentPage < 0) {
                        currentPage = 0;
                    }
                    // Looks the type up at header count plus the clamped page, so a visible header
                    // yields the type of page 0, not of the header row.
                    itemViewType = this.recyclerViewPage.getAdapter().getItemViewType(((RecyclerViewPageAdapter) this.recyclerViewPage.getAdapter()).getHeaderCount() + currentPage);
                } else {
                    itemViewType = this.recyclerViewPage.getAdapter().getItemViewType(currentPage);
                }
                boolean sizeChangeByHtml = true;
                // Xreader and Flow items are the layout-core page types; every other item type is
                // reported with sizeChangeByHtml true and never triggers the cancel below.
                if (itemViewType == ItemType.Reader_Core_Xreader_Item.ordinal() || itemViewType == ItemType.Reader_Core_Flow_Item.ordinal()) {
                    sizeChangeByHtml = false;
                }
                LayoutFacade.getInstance().getUiListeners().viewPagerListener.onPageSelected(currentPage, sizeChangeByHtml);
                // An ongoing touch is cancelled when a
                // layout-core page is not ready yet.
                if (!sizeChangeByHtml && !LayoutFacade.getInstance().getCoreStore().layoutRenderer.isPageReady(currentPage)) {
                    // Both the down time and the event time are now; the coordinates are zero
                    // because the event only ends the gesture and carries no position.
                    this.recyclerViewPage.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0));
                }
            }
        }
    }
}
