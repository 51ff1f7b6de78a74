/*
 * Runnable that stores a screen index on the manager and then, if the manager's state allows it,
 * starts laying out the given page character range.
 */
package com.baidu.bdreader.layout;

import com.baidu.bdlayout.range.PageCharRange;

public class BookLayoutManager$6 implements Runnable {
    public final BookLayoutManager manager;
    public final PageCharRange range;
    public final int screenIndex;

    public BookLayoutManager$6(BookLayoutManager bookLayoutManager, int i, PageCharRange pageCharRange) {
        this.manager = bookLayoutManager;
        this.screenIndex = i;
        this.range = pageCharRange;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The index is stored before the check, so it is recorded even when no layout is started.
        BookLayoutManager.setPendingScreenIndex(this.manager, this.screenIndex);
        // Layout runs only with a non-null, stopped (idle) access$1000 and a non-null range; otherwise
        // nothing else happens.
        if (BookLayoutManager.access$1000(this.manager) != null && BookLayoutManager.access$1000(this.manager).isStopped() && this.range != null) {
            // The fixed false flag and three more manager values are passed through to
            // startLayout.
            BookLayoutManager.access$1000(this.manager).startLayout(this.range, false, BookLayoutManager.access$1300(this.manager), BookLayoutManager.access$3800(this.manager), BookLayoutManager.access$3900(this.manager));
        }
    }
}
