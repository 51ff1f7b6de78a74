/*
 * Pushes the layout engine's page data into the activity's page adapter, then finishes the visible
 * update on the main thread. Extra and top data are applied only when a page data listener exists,
 * and the page count only when totalPageCount is positive. The main-thread step then ends the
 * first load, refreshes page state, moves the pager and runs any pending refresh.
 */
package com.baidu.lwlayout;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.widget.bookviewpage.BookViewPage;

public class PageCountSyncTask implements Runnable {
    private BDLwActivity activity;

    public PageCountSyncTask(BDLwActivity context) {
        activity = context;
    }

    @Override
    public void run() {
        // Without an adapter there is nothing to update, so even the main-thread step is skipped.
        if (BDLwActivity.getPageAdapter(activity) == null) {
            return;
        }

        if (LayoutFacade.getInstance().getCoreListeners() != null && LayoutFacade.getInstance().getCoreListeners().pageDataListener !=
                null) {
            int[] extra = LayoutFacade.getInstance().getCoreListeners().pageDataListener.getExtraCount();
            int[] topData = LayoutFacade.getInstance().getCoreListeners().pageDataListener.getTopData();

            // The folded setting is applied once: the ready flag is cleared right after, so later
            // runs skip it.
            if (BDLwActivity.isReadyToShow(activity) && LayoutFacade.getInstance().getUiListeners() != null &&
                    LayoutFacade.getInstance().getUiListeners().bookLayoutListener != null) {
                BDLwActivity.getPageAdapter(activity).setNeedFolded(LayoutFacade.getInstance().getUiListeners().bookLayoutListener
                        .isLayoutEnabled());
                BDLwActivity.setReadyToShow(activity, false);
            }

            // Each pair is applied only when its array holds at least two values; shorter arrays
            // are ignored.
            if (extra.length > 1) {
                BDLwActivity.getPageAdapter(activity).autoSetExtraCount(extra[0], extra[1]);
            }

            if (topData.length > 1) {
                BDLwActivity.getPageAdapter(activity).autoSetTopData(topData[0], topData[1]);
            }
        }

        // A zero or negative count stops here, so the adapter keeps its old count and no
        // main-thread work is posted.
        if (ReaderController2.totalPageCount <= 0) {
            return;
        }

        BDLwActivity.getPageAdapter(activity).autoSetPageCount(ReaderController2.totalPageCount);

        BDLwActivity.getMainHandler(activity).post(new Runnable() {
            @Override
            public void run() {
                // First load stays unfinished while ReaderController2.isAnimating is set.
                if (!ReaderController2.isAnimating) {
                    BDLwActivity.finishFirstLoad(activity);
                }

                BDLwActivity.refreshPageState(activity, !ReaderController2.isAutoPlaying);
                // Only a BookViewPage pager moves to the saved screen index; a null or other pager
                // stays where it is.
                if (activity.mIViewPager == null || !(activity.mIViewPager instanceof BookViewPage)) {
                }
                else {
                    activity.mIViewPager.gotoPage(ReaderController2.mScreenIndex);
                }

                if (BDLwActivity.isPendingRefresh(activity)) {
                    // The flag is cleared before refreshPages so each pending refresh runs only
                    // once.
                    BDLwActivity.setPendingRefresh(activity, false);
                    BDLwActivity.refreshPages(activity);
                }
            }
        });
    }
}
