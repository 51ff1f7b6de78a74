/*
 * After full paging succeeds, empties the full cache, refills it from the stored index, finds the
 * bookmark's screen, seeks to a window around it and reports the screen and total count with event
 * 10010 (10440 false). On error it resets the full-screen state.
 */
package com.baidu.bdreader.layout;

import com.baidu.bdlayout.callback.Callback2;
import com.baidu.bdlayout.layout.entity.ReaderConsts;
import com.baidu.bdlayout.event.args.ParamsFactory;

class FullPagingCallback implements Callback2 {
    private final BookLayoutManager layoutManager;

    FullPagingCallback(BookLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onSuccess(int code, Object obj) {
        // Clearing first means the parse starts from an empty cache.
        layoutManager.getFullSdfCache().cleanCache();
        layoutManager.getFullSdfCache().parse(layoutManager.getLayoutCacheManager().loadIndex(
                layoutManager.getBookUri(), layoutManager.getLayoutStyle(),
                ReaderConsts.FULL_PAGE_IN_SDF));
        int screenIndex = -1;
        if (layoutManager.getBookmark() != null) {
            // set read progressbar
            layoutManager.isBookmarkLoaded(layoutManager.getBookmark(), true);
            // get current page counting
            screenIndex = layoutManager.getFullSdfCache().indexOf(layoutManager.getBookmark());
        }
        // With no bookmark, or a bookmark not found in the cache (negative index), the screen
        // falls back to 0.
        if (screenIndex < 0) {
            screenIndex = 0;
        }

        // The seek starts half a window before the screen and is clamped at 0. For example, with a
        // half-window of 5, screen 12 seeks to 7 and screen 3 seeks to 0.
        int seekTo = screenIndex - ReaderConsts.PAGE_IN_LDF_BAIDU / 2;
        if (seekTo < 0) {
            seekTo = 0;
        }

        layoutManager.seekFullSdfPage(seekTo, layoutManager.isFullScreenMode());

        layoutManager.sendEvent(10010,
                ParamsFactory.create()
                        .put(10020, screenIndex)
                        .put(10060, layoutManager.getFullScreenCount())
                        .put(10440, false)
                        .getValues(),
                true);
    }

    @Override
    public void onError(int code, Object obj) {
        layoutManager.resetFullScreenState();
    }
}
