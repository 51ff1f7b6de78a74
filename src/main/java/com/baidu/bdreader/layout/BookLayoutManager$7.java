/*
 * Runnable that rebuilds the manager's paging state. It first sets two values derived from
 * access$300, then chooses by the mode in access$100. In modes 0 and 3 it tries a stored full
 * paging index and keeps it only if the index covers the last file. If no complete index is kept,
 * it prepares a PartialSdfCache. It finishes by calling access$4700 and sending event 10080 with
 * the resulting page count.
 */
package com.baidu.bdreader.layout;

import com.baidu.bdlayout.event.args.ParamsFactory;
import com.baidu.bdlayout.layout.entity.ReaderConsts;

public class BookLayoutManager$7 implements Runnable {
    public final BookLayoutManager manager;

    public BookLayoutManager$7(BookLayoutManager bookLayoutManager) {
        this.manager = bookLayoutManager;
    }

    @Override // java.lang.Runnable
    public void run() {
        BookLayoutManager.access$800(this.manager, BookLayoutManager.access$400(BookLayoutManager.access$300(this.manager), BookLayoutManager.access$4000(this.manager)));
        BookLayoutManager.access$900(this.manager, BookLayoutManager.access$400(BookLayoutManager.access$300(this.manager), BookLayoutManager.access$4100(this.manager)));
        // Only modes 0 and 3 try the stored index; every other mode clears the index flag at the
        // else branch.
        if (BookLayoutManager.access$100(this.manager) == 0 || BookLayoutManager.access$100(this.manager) == 3) {
            String pagingData = BookLayoutManager.access$4200(this.manager).loadIndex(BookLayoutManager.access$2700(this.manager), BookLayoutManager.access$1400(this.manager), ReaderConsts.FULL_PAGE_IN_SDF);
            // A null or empty string counts as no index, so the page count becomes 0.
            if (pagingData == null || pagingData.length() <= 0) {
                BookLayoutManager.access$1602(this.manager, 0);
            } else {
                BookLayoutManager.access$4300(this.manager).parse(pagingData);
                // Math.max clamps a negative count to 0; for example, -1 is stored as 0.
                BookLayoutManager.access$1602(this.manager, Math.max(BookLayoutManager.access$4300(this.manager).getPageCount(), 0));
            }
            // The flag is true only when at least one page was read.
            BookLayoutManager.access$1702(this.manager, BookLayoutManager.access$1600(this.manager) > 0);
            // The index must contain the last entry of access$000, for example entry 4 when its
            // length is 5; otherwise the stored index is removed, the parser is reset and reopened
            // on the same key, and the flag and count return to 0.
            if (BookLayoutManager.access$1700(this.manager) && !BookLayoutManager.access$4300(this.manager).containsFile(BookLayoutManager.access$000(this.manager).length - 1)) {
                BookLayoutManager.access$4200(this.manager).remove(BookLayoutManager.access$2700(this.manager));
                BookLayoutManager.access$4300(this.manager).cleanCache();
                BookLayoutManager.access$4300(this.manager).open(BookLayoutManager.access$2700(this.manager));
                BookLayoutManager.access$1702(this.manager, false);
                BookLayoutManager.access$1602(this.manager, 0);
            }
        } else {
            BookLayoutManager.access$1702(this.manager, false);
        }
        // A complete index, or mode 3 even without one, moves access$100 back to 0; for example,
        // mode 3 with no stored index still ends at 0.
        if (BookLayoutManager.access$1700(this.manager) || BookLayoutManager.access$100(this.manager) == 3) {
            BookLayoutManager.access$102(this.manager, 0);
        } else {
            // The cache is created once, with 2 for mode 0, 3 for mode 1 and 4 for any other mode;
            // later runs reuse it.
            if (BookLayoutManager.access$4400(this.manager) == null) {
                if (BookLayoutManager.access$100(this.manager) == 0) {
                    BookLayoutManager.access$4402(this.manager, new PartialSdfCache(BookLayoutManager.access$2700(this.manager), 2));
                } else if (BookLayoutManager.access$100(this.manager) == 1) {
                    BookLayoutManager.access$4402(this.manager, new PartialSdfCache(BookLayoutManager.access$2700(this.manager), 3));
                } else {
                    BookLayoutManager.access$4402(this.manager, new PartialSdfCache(BookLayoutManager.access$2700(this.manager), 4));
                }
            } else {
                // Reusing the cache means clearing it, resetting access$4502 to 0 and reopening it
                // on the same key.
                BookLayoutManager.access$4400(this.manager).cleanCache();
                BookLayoutManager.access$4502(this.manager, 0);
                BookLayoutManager.access$4400(this.manager).open(BookLayoutManager.access$2700(this.manager));
            }
            // The file start flags are applied to both a new and a reused cache.
            BookLayoutManager.access$4400(this.manager).setFileStartFlags(BookLayoutManager.access$4600(this.manager));
        }
        BookLayoutManager.access$4700(this.manager);
        // The event is sent only after all the state above is set, so its page count is the final
        // value, 0 when the index was rejected.
        this.manager.sendEvent(10080, ParamsFactory.create().put(10060, Integer.valueOf(BookLayoutManager.access$1600(this.manager))).getValues(), true);
    }
}
