/*
 * Finishes pre-analysis. On success it cancels partial paging, takes the screen count from the
 * bookmarks table and refills the full cache from the stored index. It then seeks in full-screen
 * mode around the bookmark's screen and reports with event 10010 (10440 true). On error it resets
 * the full-screen state and dispatches 10120 with all three positions set to -1.
 */
package com.baidu.bdreader.layout;

import com.baidu.bdlayout.callback.Callback2;
import com.baidu.bdlayout.event.args.ParamsFactory;
import com.baidu.bdlayout.layout.entity.ReaderConsts;

import java.util.Hashtable;

class PreAnalysisCallback implements Callback2 {
    private final BookLayoutManager layoutManager;
    /**
     * Only key 10060 is read from this table, as the count passed to setFullScreenCount. Unboxing
     * throws if that key is absent.
     */
    private final Hashtable bookmarks;

    PreAnalysisCallback(BookLayoutManager layoutManager, Hashtable bookmarks) {
        this.layoutManager = layoutManager;
        this.bookmarks = bookmarks;
    }

    @Override
    public void onSuccess(int code, Object obj) {
        layoutManager.callCancelPartialPaging();
        layoutManager.setFullScreenCount((int) (Integer) bookmarks.get(10060));
        layoutManager.getFullSdfCache().parse(layoutManager.getLayoutCacheManager().loadIndex(
                layoutManager.getBookUri(), layoutManager.getLayoutStyle(),
                ReaderConsts.FULL_PAGE_IN_SDF));
        int screenIndex = -1;
        if (layoutManager.getBookmark() != null) {
            // set read progressbar
            layoutManager.isBookmarkLoaded(layoutManager.getBookmark(), true);
            screenIndex = layoutManager.getFullSdfCache().indexOf(layoutManager.getBookmark());
        }
        // With no bookmark or no match the screen is 0. The seek then starts half a window
        // earlier, clamped at 0.
        if (screenIndex < 0) {
            screenIndex = 0;
        }
        int seekTo = screenIndex - ReaderConsts.PAGE_IN_LDF_BAIDU / 2;
        if (seekTo < 0) {
            seekTo = 0;
        }
        // The seek always uses full-screen mode here, whatever the manager's current mode.
        layoutManager.seekFullSdfPage(seekTo, true);

        layoutManager.sendEvent(10010,
                ParamsFactory.create()
                        .put(10020, screenIndex)
                        .put(10060, layoutManager.getFullScreenCount())
                        .put(10440, true)
                        .getValues(),
                true);
    }

    @Override
    public void onError(int code, Object obj) {
        layoutManager.resetFullScreenState();
        layoutManager.dispatchEvent(10120, ParamsFactory.create()
                .put(10090, -1)
                .put(10100, -1)
                .put(10110, -1)
                .getValues());
    }
}
