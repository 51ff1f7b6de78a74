/*
 * On successful retrieval, switches the manager to full-screen mode, lays out the window around
 * the bookmarked page and reports that page. On error it dispatches event 10120 with keys 10090,
 * 10100 and 10110 all set to -1.
 */
package com.baidu.bdlayout.layout.manager;

import com.baidu.bdlayout.callback.Callback2;
import com.baidu.bdlayout.event.args.ParamsFactory;
import com.baidu.bdlayout.layout.entity.ReaderConsts;

import java.util.Hashtable;

public class RetrievalCallback implements Callback2 {
    public final LayoutManager layoutManager;
    public final Hashtable params;

    public RetrievalCallback(LayoutManager layoutManager, Hashtable hashtable) {
        this.layoutManager = layoutManager;
        this.params = hashtable;
    }

    @Override
    public void onSuccess(int i, Object obj) {
        this.layoutManager.setFullScreenMode(true);
        // The full count comes from key 10060 of the params given at construction, which must hold
        // an Integer.
        this.layoutManager.mFullScreenCount = ((Integer) this.params.get(10060)).intValue();
        if (this.layoutManager.bookCache != null) {
            this.layoutManager.bookCache.loadSections(this.layoutManager.ldfCache.loadIndex(this.layoutManager.mBookUri, this.layoutManager.mLayoutStyle, ReaderConsts.FULL_PAGE_IN_SDF));
        }
        // The page index stays 0 when there is no bookmark, no book cache, or the lookup returns a
        // negative result.
        int i2 = -1;
        if (this.layoutManager.mBookmark != null) {
            this.layoutManager.ensureBookmarkLoaded(this.layoutManager.mBookmark, true);
            if (this.layoutManager.bookCache != null) {
                i2 = this.layoutManager.bookCache.findPageIndex(this.layoutManager.mBookmark);
            }
        }
        if (i2 < 0) {
            i2 = 0;
        }
        // The window start is the page minus half the window size for the file type, floored at 0.
        // For example, page 12 with a half-window of 5 starts at 7.
        int i3 = 0;
        if (this.layoutManager.mFileType == 3 || this.layoutManager.mFileType == 5 || this.layoutManager.mFileType == 0) {
            i3 = i2 - (ReaderConsts.PAGE_IN_LDF_WENKU / 2);
        } else {
            i3 = i2 - (ReaderConsts.PAGE_IN_LDF_BAIDU / 2);
        }
        if (i3 < 0) {
            i3 = 0;
        }
        this.layoutManager.layoutBook(i3, true);
        // Event 10010 reports the bookmarked page, not the window start.
        this.layoutManager.sendEvent(10010, ParamsFactory.create().put(10020, Integer.valueOf(i2)).put(10060, Integer.valueOf(this.layoutManager.mFullScreenCount)).getValues(), true);
    }

    @Override
    public void onError(int i, Object obj) {
        this.layoutManager.dispatchEvent(10120, ParamsFactory.create().put(10090, -1).put(10100, -1).put(10110, -1).getValues());
    }
}
