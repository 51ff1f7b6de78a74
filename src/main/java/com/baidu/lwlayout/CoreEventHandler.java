/*
 * Takes layout engine events as an integer code plus a Hashtable of integer-keyed values, and
 * turns each one into activity or renderer calls. Most branches first check the keys they need and
 * return quietly when one is missing; codes not listed do nothing. Static state on
 * ReaderController2 links the branches. Code 10010 sets isAutoPlaying and isPaused and saves the
 * screen count. The next 10030 clears the pause and copies that count into totalPageCount. Several
 * other branches skip their work while auto play is on.
 */
package com.baidu.lwlayout;

import com.baidu.bdlayout.api.LayoutFacade;
import com.baidu.bdlayout.event.EventHandler2;
import com.baidu.bdlayout.file.ScreenUtils2;
import com.baidu.bdlayout.layout.entity.LayoutEventType;
import com.baidu.bdlayout.layout.manager.LayoutManager;
import com.baidu.bdlayout.timing.LayoutTimer;
import com.baidu.bdlayout.ui.reader.ReaderController2;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.Hashtable;

public class CoreEventHandler implements EventHandler2 {

    private BDLwActivity activity;

    public CoreEventHandler(BDLwActivity context) {
        this.activity = context;
    }

    @Override
    public void onEvent(int code, Object params) {
        final Hashtable<Integer, Object> pms = (Hashtable<Integer, Object>) params;
        // A null params ends handling before any code is looked at.
        if (pms == null) {
            return;
        }
        if (10020 == code) {
            // During auto play the progress maximum is set by the 10010 branch, so this update is
            // dropped.
            if (ReaderController2.isAutoPlaying) {
                return;
            }
            if (pms.get(10060) == null) return;
            int totalCount = (Integer) pms.get(10060);
            activity.toSetReadingProgressMax(totalCount);

        } else if (10010 == code) {
            // Notify UI to init readingProgress.
            if (pms.get(10020) == null || pms.get(10060) == null) {
                return;
            }
            int pageIndex = (Integer) pms.get(10020);

            // The timing is recorded even when the check below fails and layout never starts.
            LayoutTimer.getInstance().recordFullLayout((Integer) pms.get(10060));
            // A negative page index or an unready store skips the whole setup and leaves the
            // auto-play flags as they were.
            if (pageIndex >= 0 && LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.startLayout();
                ReaderController2.isAutoPlaying = true;
                // isPaused makes the next 10030 event take its first-screen path.
                ReaderController2.isPaused = true;
                ReaderController2.mFullScreenCount = (Integer) pms.get(10060);
                activity.toSetReadingProgressMax(ReaderController2.mFullScreenCount);
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.setFullScreenMode(ReaderController2.isAutoPlaying);
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.setPageLocked(pageIndex, false);
            }
        } else if (10030 == code) {
            if (pms.get(10020) == null) {
                return;
            }
            // The screen index is saved before either path, so it is current for
            // onScreenCountChange and for later readers.
            ReaderController2.mScreenIndex = (Integer) pms.get(10020);
            if (ReaderController2.isPaused) {
                ReaderController2.isPaused = false;
                // Only on this first-screen path does totalPageCount take the count saved by
                // 10010; on later events the pages are just refreshed.
                ReaderController2.totalPageCount = ReaderController2.mFullScreenCount;
                boolean animating = (Boolean) pms.get(10440);
                activity.onScreenCountChange(ReaderController2.mScreenIndex,
                        ReaderController2
                                .totalPageCount, animating);
            } else {
                BDLwActivity.refreshPages(activity);
            }

            if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
                LayoutFacade.getInstance().getCoreStore().layoutRenderer.stopLayout();
                ReaderController2.currentPageIndex = LayoutFacade.getInstance().getCoreStore().layoutRenderer.getStartIndex();
                // Layout is already stopped and currentPageIndex already set before these keys are
                // checked, so missing keys skip only the scroll.
                if (pms.get(10160) == null || pms.get(10230)
                        == null || pms.get(10240) == null) {
                    return;
                }
                // Copied into finals so the delayed runnable can capture them.
                final int chapterIndex = (Integer) pms.get(10160);
                final int partIndex = (Integer) pms.get(10230);
                final int pageIndex = (Integer) pms.get(10240);
                // Scroll the pager to the offset of the given page.
                BDLwActivity.getMainHandler(activity).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The pager and the layout state are checked again because either may
                        // change during the 100 ms delay.
                        if (activity.mIViewPager == null) {
                            return;
                        }

                        if (LayoutFacade.getInstance().getCoreStore().isLayoutReady()) {
                            // Only a LayoutManager provides computeCatalogOffset.
                            if (!(LayoutFacade
                                    .getInstance().getCoreStore().layoutRenderer instanceof LayoutManager)) {
                                return;
                            }
                            LayoutManager layoutManager = (LayoutManager) LayoutFacade.getInstance().getCoreStore().layoutRenderer;
                            int scrollPageOffset = layoutManager.computeCatalogOffset(chapterIndex, partIndex, 0, chapterIndex,
                                    partIndex, pageIndex, false);
                            // The dipToPx result is truncated to int and reduced by 30, then
                            // clamped so the offset is never negative. For example, a converted
                            // 100 scrolls to 70, while a converted 20 gives -10 and scrolls to 0.
                            scrollPageOffset = (int) ScreenUtils2.dipToPx(activity.getApplicationContext(),
                                    scrollPageOffset) - 30;
                            if (scrollPageOffset <= 0) {
                                scrollPageOffset = 0;
                            }
                            activity.mIViewPager.toScrollOffset(scrollPageOffset);
                        }
                    }
                }, 100);
            }
        } else if (10070 == code) {
            activity.onLoading(LayoutEventType.TYPE_LAYOUTING);
        } else if (10090 == code) {
            activity.onLoadCompleted(LayoutEventType.TYPE_LAYOUTCOMPLETE);
        } else if (10110 == code) {
            if (pms.get(10020) == null) {
                return;
            }
            // When the action key is absent the empty string stays, which can never equal
            // bind_retrieval below.
            String action = "";
            if (pms.containsKey(10170)) {
                action = (String) pms
                        .get(10170);
            }
            // Pass the click on only if the page or an edit action takes it.
            if (LayoutFacade.getInstance().getCoreStore().isLayoutReady() && (!LayoutFacade.getInstance().getCoreStore().layoutRenderer.isPageInRange((Integer)
                    pms
                    .get(10020))) && !BDLwActivity.isEditAction(activity, action)) {
                // When the layout is not ready the range check is skipped entirely, so the click
                // is always passed on.
                return;
            }
            if ("bind_retrieval".equals(action) && LayoutFacade.getInstance().getCoreStore().layoutRenderer != null) {
                // Writes renderer readiness into the same table the caller passed in, so
                // sendExtraData and the caller both see key 10800.
                pms.put(10800, LayoutFacade.getInstance().getCoreStore().layoutRenderer.isReady());
            }
            BDLwActivity.sendExtraData(activity, action, pms);
        } else if (10130 == code) {
            if (pms.get(10160) == null ||
                    pms.get(10161) == null ||
                    pms.get(10260) == null ||
                    pms.get(10520) == null) {
                return;
            }

            // The null checks above keep these Integer unboxings from throwing.
            activity.onLackOfFile((Integer) pms.get(10160),
                    (Integer) pms.get(10161),
                    (Integer) pms.get(10260),
                    (Integer) pms.get(10520));
        } else if (10133 == code) {
            if (pms.get(10160) == null ||
                    pms.get(10161) == null ||
                    pms.get(10260) == null ||
                    pms.get(10520) == null) {
                return;
            }
            int startCardIndex = (Integer) pms.get(10160);
            int endCardIndex = (Integer) pms.get(10161);
            int cardIndexFilter = (Integer) pms.get(10260);
            int searchDataIndex = (Integer) pms.get(10520);
            activity.onLackOfXReaderFile(startCardIndex, endCardIndex, cardIndexFilter, searchDataIndex);
        } else if (10132 == code) {
            // Only logged; no state changes.
            LogUtils2.d("ddd", "cancellackOfFile");
        } else if (10080 == code) {
            if (pms.get(10060) == null) {
                return;
            }
            int screenCount = (Integer) pms.get(10060);
            BDLwActivity.handleFullScreenCount(activity, screenCount);
        } else if (10121 == code) {
            // Reopening happens only during auto play with a ready, finished layout. Removing the
            // current book's uri from the renderer is skipped when no book is set.
            if (ReaderController2.isAutoPlaying && LayoutFacade
                    .getInstance().getCoreStore().isLayoutReady() && LayoutFacade.getInstance().getCoreStore().layoutRenderer
                    .isLayoutDone()) {
                if (ReaderController2.mWkBook != null) {
                    LayoutFacade.getInstance().getCoreStore().layoutRenderer.remove(ReaderController2.mWkBook.mUri);
                }
                activity.reopen(false);
            }
        } else if (10160 == code) {
            // Notify UI to init readingProgress.
            if (pms.get(10020) == null || pms.get(10060) == null) {
                return;
            }
            // Partial paging results are ignored during auto play, as the 10020 branch does.
            if (ReaderController2.isAutoPlaying) {
                return;
            }
            int pageIndex = (Integer) pms.get(10020);
            activity.onPartialPagingSdfReady(pageIndex, (Integer) pms.get(10060));
        } else if (10131 == code) {
            BDLwActivity.finishFirstLoad(activity);
        } else if (10122 == code) {
            BDLwActivity.finishFirstLoad(activity);
        } else if (10180 == code) {
            // The flag under key 10450 chooses between reloading bookmarks and ending the first
            // load.
            boolean needRefresh = (Boolean) pms.get(10450);
            if (needRefresh) {
                BDLwActivity.loadBookmark(activity, false, null);
            } else {
                BDLwActivity.finishFirstLoad(activity);
            }
        } else if (10190 == code) {
            // Only logged; the bookmark jump itself is not handled here.
            LogUtils2.d("ddd", "jumpToPositionByBookmark");
        } else if (10205 == code) {
            // If either the UI listener holder or its scroll listener is absent, the event is
            // dropped.
            if (LayoutFacade.getInstance().getUiListeners() != null && LayoutFacade.getInstance().getUiListeners()
                    .scrollListener != null) {
                LayoutFacade.getInstance().getUiListeners().scrollListener.onScrollEnd();
            }
        }
    }
}
