/*
 * Prepares the shared LayoutManager before layout starts, choosing between a stored page index and
 * a fresh layout page by page.
 */
package com.baidu.bdlayout.layout.manager;

import com.baidu.bdlayout.event.args.ParamsFactory;
import com.baidu.bdlayout.paging.PageIndex;
import com.baidu.bdlayout.layout.entity.ReaderConsts;
import com.baidu.bdlayout.timing.LayoutTimer;

/**
 * Sets the full screen count and screen cache, prepares layout, then sends
 * 10080 with the full count.
 */
public class LayoutInitializer implements Runnable {
    public final LayoutManager layoutManager;

    public LayoutInitializer(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void run() {
        // Layout types 0 and 3 try a stored index first. A non-empty one loads the book sections,
        // and its page count, floored at 0, becomes the full count. That count is used only when
        // it is above 0, and other types never use it.
        if (this.layoutManager.mLayoutType == 0 || this.layoutManager.mLayoutType == 3) {
            String layoutJson = this.layoutManager.ldfCache.loadIndex(this.layoutManager.mBookUri, this.layoutManager.mLayoutStyle, ReaderConsts.FULL_PAGE_IN_SDF);
            if (layoutJson != null && layoutJson.length() > 0) {
                this.layoutManager.bookCache.loadSections(layoutJson);
                this.layoutManager.mFullScreenCount = Math.max(this.layoutManager.bookCache.getPageCount(), 0);
            } else {
                this.layoutManager.mFullScreenCount = 0;
            }
            this.layoutManager.mUseFullScreenCount = this.layoutManager.mFullScreenCount > 0;
        } else {
            this.layoutManager.mUseFullScreenCount = false;
        }
        // Without a full count, and except for type 3, a timed full layout begins with a
        // PageIndex. Its second argument is 2 for type 0, 3 for type 1, and 4 otherwise. An
        // existing cache is cleared, rewound to page 0 and pointed at the current book instead of
        // being replaced.
        if (!this.layoutManager.mUseFullScreenCount && this.layoutManager.mLayoutType != 3) {
            LayoutTimer.getInstance().startFullLayout();
            if (this.layoutManager.layoutCache == null) {
                if (this.layoutManager.mLayoutType == 0) {
                    this.layoutManager.layoutCache = new PageIndex(this.layoutManager.mBookUri, 2);
                } else if (this.layoutManager.mLayoutType == 1) {
                    this.layoutManager.layoutCache = new PageIndex(this.layoutManager.mBookUri, 3);
                } else if (this.layoutManager.mLayoutType == 4) {
                    this.layoutManager.layoutCache = new PageIndex(this.layoutManager.mBookUri, 4);
                } else {
                    this.layoutManager.layoutCache = new PageIndex(this.layoutManager.mBookUri, 4);
                }
            } else {
                this.layoutManager.layoutCache.cleanCache();
                this.layoutManager.cachedPageIndex = 0;
                this.layoutManager.layoutCache.setBookUri(this.layoutManager.mBookUri);
            }
            this.layoutManager.layoutCache.setPageFlags(this.layoutManager.fileFlags);
        } else {
            // Full-count mode and type 3 start from the first file with no index offset.
            this.layoutManager.mFileOffset = 0;
            this.layoutManager.mStartIndex = 0;
        }
        // If startLdfLayout throws, the exception is printed and event 10080 is not sent.
        try {
            this.layoutManager.startLdfLayout();
            this.layoutManager.sendEvent(10080, ParamsFactory.create().put(10060, Integer.valueOf(this.layoutManager.mFullScreenCount)).getValues(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
