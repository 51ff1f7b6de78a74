package com.baidu.bdlayout.layout.manager;

import com.baidu.bdlayout.event.EventHandler2;
import com.baidu.bdlayout.event.args.ParamsFactory;
import com.baidu.bdlayout.layout.entity.ReaderConsts;

import java.util.Hashtable;

/**
 * Routes range events to the manager; null payloads are ignored.
 */
public class LayoutRangeHandler implements EventHandler2 {
    public final LayoutManager layoutManager;

    public LayoutRangeHandler(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onEvent(int i, Object obj) {
        if (obj == null) {
            return;
        }
        Hashtable hashtable = (Hashtable) obj;
        if (10050 == i) {
            this.layoutManager.handleScreenRange(i, hashtable);
        } else if (10130 == i) {
            // 10130 and 10131 are forwarded the same way except for the third argument.
            this.layoutManager.sendEvent(i, obj, false);
        } else if (10131 == i) {
            this.layoutManager.sendEvent(i, obj, true);
        } else if (10143 == i) {
            int intValue = ((Integer) hashtable.get(10040)).intValue();
            // File indexes at or past the number of file names are ignored.
            if (intValue >= this.layoutManager.mFileNames.length) {
                return;
            }
            boolean available = false;
            // A file counts as available when the full count is used, when the screen cache holds
            // it, or, for file types 3, 5 or 0 with layout type 4, when it is the current file.
            if (this.layoutManager.mUseFullScreenCount || ((LayoutManager.getScreenCache(this.layoutManager) != null && LayoutManager.getScreenCache(this.layoutManager).isFileCached(intValue)) || ((this.layoutManager.mFileType == 3 || this.layoutManager.mFileType == 5 || this.layoutManager.mFileType == 0) && this.layoutManager.mLayoutType == 4 && LayoutManager.getFileIndex(this.layoutManager) == intValue))) {
                available = true;
            }
            // If the file is not available, it is remembered as pending. When the current file is
            // complete, the manager switches to it and starts the pending layout at once.
            if (!available) {
                LayoutManager.setWaitingForFile(this.layoutManager, true);
                LayoutManager.setPendingFileIndex(this.layoutManager, ((Integer) hashtable.get(10040)).intValue());
                if (LayoutManager.isFileComplete(this.layoutManager)) {
                    LayoutManager.setPendingLoad(this.layoutManager, true);
                    LayoutManager.setFileIndex(this.layoutManager, LayoutManager.getPendingFileIndex(this.layoutManager));
                    LayoutManager.startPendingLayout(this.layoutManager);
                    return;
                }
                LayoutManager.setPendingLoad(this.layoutManager, false);
                return;
            }
            LayoutManager.setLaidOutFileIndex(this.layoutManager, intValue);
            // Advances mPageSize to the first index below mPageIndex not yet laid out: mPageSize
            // 2, mPageIndex 5, with 2 and 3 laid out gives 4. If all are laid out, it stays
            // unchanged.
            for (int i2 = this.layoutManager.mPageSize; i2 < this.layoutManager.mPageIndex; i2++) {
                if (!this.layoutManager.isFileLaidOut(i2)) {
                    this.layoutManager.mPageSize = i2;
                    break;
                }
            }
            // A file not yet laid out gets a layout request for the range mPageSize to mPageIndex
            // minus 1. A laid-out file is only refreshed in the renderer.
            if (!this.layoutManager.isFileLaidOut(intValue)) {
                this.layoutManager.dispatchEvent(10130, (Object) ParamsFactory.create().put(10010, this.layoutManager.mBookUri).put(10160, Integer.valueOf(intValue)).put(10040, Integer.valueOf(intValue)).put(10080, Integer.valueOf(ReaderConsts.FULL_PAGE_IN_SDF)).put(10161, Integer.valueOf(this.layoutManager.mPageSize)).put(10260, Integer.valueOf(this.layoutManager.mPageIndex - 1)).put(10520, 1).getValues());
            } else if (LayoutManager.getRenderer(this.layoutManager) != null) {
                LayoutManager.getRenderer(this.layoutManager).refreshFile(intValue, false);
            }
        }
    }
}
