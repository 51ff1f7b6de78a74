/*
 * Moves screen layout to a given window start, which is recorded first in ldfScreenIndex. With no
 * task, or a stopped one, a new task starts there. A running task is moved to the character range
 * resolved for the index, and a null range leaves it where it is. Exceptions are printed and
 * swallowed.
 */
package com.baidu.bdlayout.layout.manager;

import com.baidu.bdlayout.range.PageCharRange;

public class PageLoader implements Runnable {
    public final boolean flag;
    public final int index;
    public final LayoutManager layoutManager;

    public PageLoader(LayoutManager layoutManager, int i, boolean z) {
        this.layoutManager = layoutManager;
        this.index = i;
        this.flag = z;
    }

    @Override
    public void run() {
        try {
            this.layoutManager.ldfScreenIndex = this.index;
            if (this.layoutManager.screenLayoutTask == null || this.layoutManager.screenLayoutTask.isStopped()) {
                this.layoutManager.startScreenLayoutTask(this.index);
            } else {
                PageCharRange range = this.layoutManager.resolveCharRange(this.index, this.layoutManager.mUseFullScreenCount);
                if (range != null) {
                    this.layoutManager.screenLayoutTask.startWithPosition(range, this.flag);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
