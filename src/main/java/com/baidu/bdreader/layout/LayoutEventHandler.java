/*
 * Handles screen-level events, sharing their state with the manager: file offset, pending screen
 * index, page-ready and pending-scroll flags. Event 10110 is forwarded with sendEvent. Event 10060
 * requests a screen. A negative index in layout state 1 and type 2 pages back into the previous
 * file, or at the first file is turned into screen 0. The screen is then scrolled to directly or,
 * when uncached, the file offset is moved and a refresh is posted. Event 10170 rebuilds the layout
 * thread and resets the current screen, but only when the event's screen is the current one.
 */
package com.baidu.bdreader.layout;

import com.baidu.bdlayout.event.EventHandler2;
import com.baidu.bdlayout.layout.entity.ReaderConsts;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.Hashtable;

class LayoutEventHandler implements EventHandler2 {
    private final BookLayoutManager layoutManager;

    LayoutEventHandler(BookLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onEvent(int eventType, Object arg) {
        if (10110 == eventType) {
            Hashtable table = (Hashtable) arg;
            table.put(10020, (Integer) table.get(10020));
            layoutManager.sendEvent(eventType, arg, true);
        } else if (10060 == eventType) {
            Hashtable table = (Hashtable) arg;
            // A negative index is treated below as a request for abs(index) pages before the
            // current range.
            int screenIndex = (int) (Integer) table.get(10020);
            LogUtils2.e("zhangsan", "zhangsan WKEvents.needLdf screenIndex = " + screenIndex + " preAnalysisPagingFileIndex = " + layoutManager.getBeginFileIndex());
            // Backward paging only applies in layout state 1 with layout type 2. Any other
            // negative index falls through unchanged to the checks below.
            if (screenIndex < 0 && layoutManager.getLayoutState() == 1 &&
                    layoutManager.getLayoutType() == 2) {
                // A backward request that arrives while pre-analysis is active is dropped.
                if (layoutManager.isPreAnalysisActive()) {
                    return;
                }
                // 局部预翻页 反向请求 preAnalysisPagingFileIndex--
                // 判断边界情况
                if (layoutManager.getBeginFileIndex() > 0) {
                    // Steps back to the file before the begin file. Since the begin index is above
                    // 0 here, the result is at least 0.
                    layoutManager.setLastFileIndex(layoutManager.getBeginFileIndex() - 1);
                    if (layoutManager.getLastFileIndex() < 0) {
                        layoutManager.setLastFileIndex(0);
                    }
                    layoutManager.initPreparePreAnalysis();
                    // The absolute value becomes the number of pages wanted: -4 asks for 4 pages.
                    screenIndex = Math.abs(screenIndex);
                    layoutManager.setPreNeedLdfPageCount(screenIndex);
                    layoutManager.setLdfPending(true);
                    LogUtils2.e("zhangsan", "zhangsan WKEvents.needLdf new preAnalysisPagingFileIndex = " + layoutManager.getBeginFileIndex()
                            + " preNeedLDFPageCount = " + layoutManager.getPreNeedLdfPageCount());
                    // An idle partial-paging task is reset at the current file offset, and a busy
                    // one is cancelled instead.
                    if (layoutManager.getPartialPagingTask() != null && layoutManager.getPartialPagingTask().isIdle()) {
                        layoutManager.getPartialPagingTask().resetFor(layoutManager.getFileOffset(), layoutManager.isLayoutOnlyFirstPage(),
                                layoutManager.getEndFileIndex(), layoutManager.getEndParaIndex());
                    } else {
                        layoutManager.callCancelPartialPaging();
                    }
                    if (layoutManager.getLayoutThread() != null) {
                        // seekTo is applied to whatever thread getLayoutThread returns after the
                        // recreate.
                        layoutManager.recreateLayoutThread();
                        layoutManager.getLayoutThread().seekTo(layoutManager.getFileOffset());
                    }
                    layoutManager.postPageRefresh();
                    return;
                } else {
                    // At the first file, a request for exactly a full window back, or one made
                    // while the pending screen is 0, is ignored. Otherwise the request becomes
                    // screen 0 with pre-analysis marked done.
                    if (ReaderConsts.PAGE_IN_LDF_BAIDU == Math.abs(screenIndex)) {
                        return;
                    }
                    if (layoutManager.getPendingScreenIndex() == 0) {
                        return;
                    }
                    screenIndex = 0;
                    layoutManager.setPreAnalysisDone(true);
                    layoutManager.setLdfPending(true);
                }
            }
            if (layoutManager.getLayoutThread() != null && !layoutManager.getLayoutThread().isStopped() &&
                    layoutManager.getPendingScreenIndex() == screenIndex) {
                // already in progress for this screen
                return;
            }

            // In full-screen mode the scroll is posted without any cache lookup.
            if (layoutManager.isFullScreenMode()) {
                layoutManager.postScrollToScreen(screenIndex, false);
            } else {
                final PartialSdfCache cache = layoutManager.getPartialSdfCache();
                if (cache != null && cache.findPage(screenIndex) != null) {
                    // page exists, just post display
                    layoutManager.postScrollToScreen(screenIndex, false);
                } else {
                    // page not cached yet, need layout
                    if (layoutManager.getPartialSdfCache() != null) {
                        // For an uncached screen 0 the offset moves to the cache's start screen,
                        // and for any other uncached screen it moves to the end screen.
                        if (screenIndex == 0) {
                            layoutManager.setFileOffset(layoutManager.getPartialSdfCache().getStartScreen());
                        } else {
                            layoutManager.setFileOffset(layoutManager.getPartialSdfCache().getEndScreen());
                        }
                    }
                    // Only the cache's last screen, with a ready page, goes on to try the next
                    // file offset. Other uncached screens stop after the offset change.
                    if (layoutManager.isPageReady() && layoutManager.getPartialSdfCache() != null
                            && screenIndex == layoutManager.getPartialSdfCache().getLastScreen()) {
                        int nextFileOffset = layoutManager.getFileOffset() + 1;
                        boolean isLoad = false;
                        // Layout types 0 and 3 skip the seek, so isLoad stays false and they go
                        // straight to the pending-scroll path.
                        if (layoutManager.getLayoutType() != 0 &&
                                layoutManager.getLayoutType() != 3) {
                            isLoad = layoutManager.callSeekToPage(nextFileOffset, layoutManager.isFullScreenMode());
                            if (isLoad) {
                                layoutManager.setPageReady(true);
                            } else {
                                layoutManager.setPageReady(false);
                            }
                        }
                        if (isLoad) {
                            layoutManager.postScrollToScreen(screenIndex, false);
                        } else {
                            // The scroll request and its screen are stored before the refresh is
                            // posted.
                            layoutManager.setPendingScrollRequest(true);
                            layoutManager.setPendingScrollScreen(screenIndex);
                            // Type 1 and the final branch clear the layout cache before
                            // refreshing, while the idle-task branch keeps it.
                            if (layoutManager.getLayoutType() == 1) {
                                layoutManager.setFileOffset(nextFileOffset);
                                layoutManager.resetLayoutCache();
                                layoutManager.postPageRefresh();
                            } else if (layoutManager.getPartialPagingTask() != null &&
                                    layoutManager.getPartialPagingTask().isIdle() &&
                                    layoutManager.getFileOffset() + 1 == nextFileOffset) {
                                layoutManager.setFileOffset(nextFileOffset);
                                layoutManager.postPageRefresh();
                            } else {
                                layoutManager.setFileOffset(nextFileOffset);
                                layoutManager.resetLayoutCache();
                                layoutManager.postPageRefresh();
                            }
                        }
                    }
                }
            }
        } else if (10170 == eventType) {
            Hashtable table = (Hashtable) arg;
            int screenIndex = (int) (Integer) table.get(10020);
            // Events for a screen other than the current one are ignored.
            if (layoutManager.getCurrentScreenIndex() != screenIndex) {
                return;
            }
            if (layoutManager.isFullScreenMode()) {
                // In full-screen mode the thread is rebuilt, the current screen is set and an
                // engine reset is flagged with no further checks.
                layoutManager.recreateLayoutThread();
                layoutManager.setCurrentScreen(screenIndex, true);
                layoutManager.setNeedsEngineReset(true);
            } else {
                final PartialSdfCache cache = layoutManager.getPartialSdfCache();
                if (cache != null && cache.findPage(screenIndex) != null) {
                    if (layoutManager.getLayoutThread() != null) {
                        // The window start is the current screen minus half a window, clamped at
                        // 0. No rebuild happens when an existing thread's pending screen already
                        // equals it.
                        int startLdfIndex = layoutManager.getCurrentScreenIndex() - ReaderConsts.PAGE_IN_LDF_BAIDU / 2;
                        if (startLdfIndex < 0) {
                            startLdfIndex = 0;
                        }
                        if (layoutManager.getPendingScreenIndex() == startLdfIndex) {
                            return;
                        }
                    }
                    layoutManager.recreateLayoutThread();
                    layoutManager.setCurrentScreen(screenIndex, true);
                    layoutManager.setNeedsEngineReset(true);
                }
            }
        }
    }
}
