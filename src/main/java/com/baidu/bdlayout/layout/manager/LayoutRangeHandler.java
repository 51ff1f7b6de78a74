/*
 * Handles range events whose payloads are Hashtables, ignoring null ones. Event 10050 goes to
 * handleLdfOutput, 10130 and 10131 are sent on with false and true respectively, and 10143
 * requests a jump to the file index under key 10040.
 */
package com.baidu.bdlayout.layout.manager;

import com.baidu.bdlayout.event.EventHandler2;
import com.baidu.bdlayout.event.args.ParamsFactory;
import com.baidu.bdlayout.layout.entity.ReaderConsts;

import java.util.Hashtable;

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
            this.layoutManager.handleLdfOutput(i, hashtable);
        } else if (10130 == i) {
            this.layoutManager.sendEvent(i, obj, false);
        } else if (10131 == i) {
            this.layoutManager.sendEvent(i, obj, true);
        } else if (10143 == i) {
            // Indexes at or beyond the number of files are ignored; a missing key throws on
            // unboxing.
            int intValue = ((Integer) hashtable.get(10040)).intValue();
            if (intValue >= this.layoutManager.mFileNames.length) {
                return;
            }
            boolean available = false;
            // A file counts as available in full-count mode, when the layout cache holds it, or,
            // for file types 3, 5 and 0 under layout type 4, when it is already the current file.
            if (this.layoutManager.mUseFullScreenCount || ((this.layoutManager.layoutCache != null && this.layoutManager.layoutCache.containsFileIndex(intValue)) || ((this.layoutManager.mFileType == 3 || this.layoutManager.mFileType == 5 || this.layoutManager.mFileType == 0) && this.layoutManager.mLayoutType == 4 && this.layoutManager.mFileOffset == intValue))) {
                available = true;
            }
            if (!available) {
                // An unavailable file is recorded as a pending jump. The jump runs now only if the
                // current file is fully loaded; otherwise isJumpHandled is cleared and nothing
                // else happens.
                this.layoutManager.hasPendingJump = true;
                this.layoutManager.pendingJumpIndex = ((Integer) hashtable.get(10040)).intValue();
                if (this.layoutManager.isPageLoaded) {
                    this.layoutManager.isJumpHandled = true;
                    this.layoutManager.mFileOffset = this.layoutManager.pendingJumpIndex;
                    this.layoutManager.handleJump();
                    return;
                }
                this.layoutManager.isJumpHandled = false;
                return;
            }
            this.layoutManager.mFileOffset = intValue;
            // mPageSize drops to the first page from its old value up to mPageIndex that cannot be
            // loaded. For example, mPageSize 2, mPageIndex 6 and page 4 not loadable gives 4. If
            // every page loads, it stays unchanged.
            for (int i2 = this.layoutManager.mPageSize; i2 < this.layoutManager.mPageIndex; i2++) {
                if (!this.layoutManager.canLoadPage(i2)) {
                    this.layoutManager.mPageSize = i2;
                    break;
                }
            }
            // A target that cannot be loaded asks for a range through event 10130, carrying the
            // book, the target index, mPageSize and mPageIndex - 1. A loadable target restarts the
            // screen task there, if a task exists.
            if (!this.layoutManager.canLoadPage(intValue)) {
                this.layoutManager.dispatchEvent(10130, ParamsFactory.create().put(10010, this.layoutManager.mBookUri).put(10160, Integer.valueOf(intValue)).put(10040, Integer.valueOf(intValue)).put(10080, Integer.valueOf(ReaderConsts.FULL_PAGE_IN_SDF)).put(10161, Integer.valueOf(this.layoutManager.mPageSize)).put(10260, Integer.valueOf(this.layoutManager.mPageIndex - 1)).put(10520, 1).getValues());
            } else if (this.layoutManager.screenLayoutTask != null) {
                this.layoutManager.screenLayoutTask.startAt(intValue, false);
            }
        }
    }
}
