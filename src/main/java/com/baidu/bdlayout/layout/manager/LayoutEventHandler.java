/*
 * Reacts to three event codes whose payloads are Hashtables, reading and changing the shared
 * LayoutManager fields directly. Event 10110 has its payload adjusted and is sent on. Event 10060
 * requests a screen index: it either unlocks a page that is ready, moves layout on to the next
 * file, or leaves the request open to be retried. Event 10170 restarts layout for the saved index
 * and locks that page. mPageRequestPending and mRequestedPageIndex carry state between calls so
 * that a repeated request is dropped.
 */
package com.baidu.bdlayout.layout.manager;

import com.baidu.bdlayout.event.EventHandler2;
import com.baidu.bdlayout.layout.entity.ReaderConsts;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.Hashtable;

public class LayoutEventHandler implements EventHandler2 {
    public final LayoutManager layoutManager;

    public LayoutEventHandler(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onEvent(int eventType, Object contextData) {
        if (10110 == eventType) {
            // With a positive start offset, the index under key 10020 is shifted by mStartIndex,
            // so 4 with an offset of 20 becomes 24. Key 10800 gets mReady either way. In the
            // shifting branch, key 10020 must hold an Integer or the unboxing throws.
            if (this.layoutManager.mStartIndex > 0) {
                ((Hashtable) contextData).put(10020, Integer.valueOf(((Integer) ((Hashtable) contextData).get(10020)).intValue() + this.layoutManager.mStartIndex));
                ((Hashtable) contextData).put(10800, this.layoutManager.mReady);
            } else {
                ((Hashtable) contextData).put(10800, this.layoutManager.mReady);
            }
            this.layoutManager.sendEvent(eventType, contextData, true);
        } else if (10060 == eventType) {
            // Key 10020 must hold an Integer; a missing value throws on unboxing.
            int screenIndex = ((Integer) ((Hashtable) contextData).get(10020)).intValue();
            if (screenIndex < 0) {
                // A negative index equal to the page window size of this file type is ignored
                if ((this.layoutManager.mFileType != 3 && this.layoutManager.mFileType != 5 && this.layoutManager.mFileType != 0 ? ReaderConsts.PAGE_IN_LDF_BAIDU : ReaderConsts.PAGE_IN_LDF_WENKU) == Math.abs(screenIndex)) {
                    return;
                }
                // Any other negative index is clamped to 0, unless the current window already
                // starts at 0, in which case the request is dropped.
                if (this.layoutManager.ldfScreenIndex == 0) {
                    return;
                }
                screenIndex = 0;
            }
            // The request is skipped only when a screen layout task exists, is stopped, and its
            // window already starts at this index.
            if (this.layoutManager.screenLayoutTask == null || !this.layoutManager.screenLayoutTask.isStopped() || this.layoutManager.ldfScreenIndex != screenIndex) {
                // mPageRequestPending together with mRequestedPageIndex drops a repeated request for the same index until
                // mPageRequestPending is cleared at the end of the fall-through path.
                if (this.layoutManager.mPageRequestPending && this.layoutManager.mRequestedPageIndex == screenIndex) {
                    return;
                }
                this.layoutManager.mPageRequestPending = true;
                this.layoutManager.mRequestedPageIndex = screenIndex;
                // A page is unlocked at once when the full screen count is in use or the layout
                // cache already holds that page.
                if (this.layoutManager.mUseFullScreenCount) {
                    this.layoutManager.setPageLocked(screenIndex, false);
                } else if (this.layoutManager.layoutCache != null && this.layoutManager.layoutCache.getPage(screenIndex) != null) {
                    this.layoutManager.setPageLocked(screenIndex, false);
                } else {
                    // Otherwise the request only moves forward when the current file is fully
                    // loaded and the index is exactly one past its cached pages. For example, a
                    // cache of 30 pages and index 30.
                    int fileIndex = this.layoutManager.mFileOffset;
                    boolean nextReady = false;
                    if (this.layoutManager.isPageLoaded && this.layoutManager.layoutCache != null && screenIndex == this.layoutManager.layoutCache.getPageCount()) {
                        nextReady = true;
                    }
                    if (nextReady) {
                        int nextFileIndex = fileIndex + 1;
                        // Only when another file exists. At the last file, control falls through
                        // to clearing mPageRequestPending.
                        if (nextFileIndex < this.layoutManager.mFileNames.length) {
                            // Layout types 0 and 3 never lay out the next file in place, so they
                            // always take the file-switch path below.
                            if (this.layoutManager.mLayoutType != 0 && this.layoutManager.mLayoutType != 3) {
                                // The result of ensureLayoutPage also becomes isPageLoaded, so a
                                // failed attempt marks the file as not loaded.
                                nextReady = this.layoutManager.ensureLayoutPage(nextFileIndex, this.layoutManager.mUseFullScreenCount);
                                if (nextReady) {
                                    this.layoutManager.isPageLoaded = true;
                                } else {
                                    this.layoutManager.isPageLoaded = false;
                                }
                            } else {
                                nextReady = false;
                            }
                            if (nextReady) {
                                this.layoutManager.setPageLocked(screenIndex, false);
                                return;
                            }
                            // On a file switch, isJumpHandled is set and mFileOffset moves to the
                            // next file before layout is rescheduled. Layout type 1 always resets
                            // state. Other types keep state only when prevLayoutTask exists, is
                            // not idle, and the offset check holds.
                            this.layoutManager.isJumpHandled = true;
                            if (this.layoutManager.mLayoutType == 1) {
                                this.layoutManager.mFileOffset = nextFileIndex;
                                this.layoutManager.resetLayoutState();
                                this.layoutManager.scheduleLayout();
                                return;
                            } else if (this.layoutManager.prevLayoutTask != null && !this.layoutManager.prevLayoutTask.isIdle() && this.layoutManager.mFileOffset + 1 == nextFileIndex) {
                                this.layoutManager.mFileOffset = nextFileIndex;
                                this.layoutManager.scheduleLayout();
                                return;
                            } else {
                                this.layoutManager.mFileOffset = nextFileIndex;
                                this.layoutManager.resetLayoutState();
                                this.layoutManager.scheduleLayout();
                                return;
                            }
                        }
                    }
                    // Reached when no screen was shown and no file switch started; clearing mPageRequestPending
                    // lets the same index be requested again.
                    this.layoutManager.mPageRequestPending = false;
                }
            }
        } else if (10170 == eventType) {
            // Key 10020 must hold an Integer. Blank-page events for any index other than
            // mSavedIndex return without work.
            int screenIndex = ((Integer) ((Hashtable) contextData).get(10020)).intValue();
            LogUtils2.d("layouttrace", "layoutmanager WKEvents.blankPageRender screenIndex = " + screenIndex);
            if (this.layoutManager.mSavedIndex != screenIndex) {
                return;
            }
            // In full-count mode, layout restarts without a window check. If the page is neither
            // in full-count mode nor cached, this event does nothing.
            if (this.layoutManager.mUseFullScreenCount) {
                // Exceptions from startLayout are printed and swallowed; the page is still locked
                // and mReInitPending set.
                try {
                    this.layoutManager.startLayout();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.layoutManager.setPageLocked(screenIndex, true);
                this.layoutManager.mReInitPending = true;
            } else if (this.layoutManager.layoutCache != null && this.layoutManager.layoutCache.getPage(screenIndex) != null) {
                // For a cached page, the restart is skipped when a screen task exists and its
                // window start already equals the start computed for mSavedIndex.
                if (this.layoutManager.screenLayoutTask != null) {
                    // The window start is mSavedIndex minus half the window size for this file
                    // type, floored at 0. For example, a saved index of 3 with a half-window of 5
                    // gives -2, which is clamped to 0.
                    int windowStart = 0;
                    if (this.layoutManager.mFileType == 3 || this.layoutManager.mFileType == 5 || this.layoutManager.mFileType == 0) {
                        windowStart = this.layoutManager.mSavedIndex - (ReaderConsts.PAGE_IN_LDF_WENKU / 2);
                    } else {
                        windowStart = this.layoutManager.mSavedIndex - (ReaderConsts.PAGE_IN_LDF_BAIDU / 2);
                    }
                    if (windowStart < 0) {
                        windowStart = 0;
                    }
                    if (this.layoutManager.ldfScreenIndex == windowStart) {
                        return;
                    }
                }
                try {
                    this.layoutManager.startLayout();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                this.layoutManager.setPageLocked(screenIndex, true);
                this.layoutManager.mReInitPending = true;
            }
        }
    }
}
