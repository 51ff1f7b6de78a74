/*
 * Reacts to file-level events from the layout engine. Event 10050 goes to the manager's output
 * handler, 10130 and 10131 are forwarded with sendEvent (flag false and true), and 10143 asks for
 * the file at key 10040 to be laid out next. For that request the code takes one of three paths:
 * it restarts the layout thread at that file, or it sends a 10130 request and flushes the pages
 * laid out so far when the file is not accessible, or it records a pending jump. The pending jump
 * runs at once if the page is ready and is otherwise left marked as not done.
 */
package com.baidu.bdreader.layout;

import com.baidu.bdlayout.event.EventHandler2;
import com.baidu.bdlayout.event.args.ParamsFactory;
import com.baidu.bdlayout.layout.entity.ReaderConsts;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import java.util.Hashtable;

class FileEventHandler implements EventHandler2 {
    private final BookLayoutManager layoutManager;

    FileEventHandler(BookLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onEvent(int eventType, Object arg) {
        // A null argument is ignored, and every other argument is cast to a Hashtable before its
        // type is checked.
        if (arg == null) {
            return;
        }
        Hashtable table = (Hashtable) arg;
        if (10050 == eventType) {
            layoutManager.handleLdfOutput(eventType, table);
            return;
        }
        if (10130 == eventType) {
            LogUtils2.e("zhangsan", "zhangsan lackofile need download");
            layoutManager.sendEvent(eventType, arg, false);
            return;
        }
        if (10131 == eventType) {
            layoutManager.sendEvent(eventType, arg, true);
            return;
        }
        if (10143 == eventType) {
            // Unboxing throws if key 10040 is missing. An index at or past the number of file URIs
            // ends the request: with three URIs, indexes 0 to 2 go on and 3 stops at the check
            // below.
            int nextFileIndex = (int) (Integer) table.get(10040);
            LogUtils2.e("zhangsan", "zhangsan WKEvents.needNextBookFileLayout nextFileIndex = " + nextFileIndex);
            if (nextFileIndex >= layoutManager.getFileUris().length) {
                return;
            }
            // && binds tighter than ||, so full-screen mode alone is enough and the partial cache
            // is not consulted. Otherwise the partial cache must exist and contain the file.
            boolean isFileLayout = layoutManager.isFullScreenMode()
                    || layoutManager.getPartialSdfCache() != null
                    && layoutManager.getPartialSdfCache().containsFile(nextFileIndex);
            if (isFileLayout) {
                if (!layoutManager.isFileAccessible(nextFileIndex)) {
                    int category = ReaderConsts.FULL_PAGE_IN_SDF;
                    // The request carries the book URI and the file index twice, under keys 10160
                    // and 10040, tagged with the full-page category.
                    layoutManager.dispatchEvent(10130, ParamsFactory.create()
                            .put(10010, layoutManager.getBookUri())
                            .put(10160, nextFileIndex)
                            .put(10040, nextFileIndex)
                            .put(10080, category)
                            .put(10520, 1)
                            .getValues());
                    // the layout stops here: the pages laid out so far are handed out meanwhile
                    if (layoutManager.getLayoutThread() != null && layoutManager.getLayoutThread().getLayoutEngine() != null) {
                        layoutManager.getLayoutThread().getLayoutEngine().forceLdfOutput();
                    }
                    return;
                }
                if (layoutManager.getLayoutThread() != null) {
                    layoutManager.getLayoutThread().startLayoutAt(nextFileIndex, false,
                            layoutManager.isLayoutOnlyFirstPage(), layoutManager.getEndFileIndex(), layoutManager.getEndParaIndex());
                }
            } else {
                // The jump target is stored before readiness is checked, so it is kept when the
                // page is not ready and the done flag stays false.
                layoutManager.setPendingFileJump(true);
                layoutManager.setPendingFileOffset((int) (Integer) table.get(10040));
                if (layoutManager.isPageReady()) {
                    layoutManager.setPendingJumpDone(true);
                    // When the page is ready, the pending offset becomes the file offset before
                    // advancing, so the advance starts at the requested file.
                    layoutManager.setFileOffset(layoutManager.getPendingFileOffset());
                    layoutManager.advanceFileLayout();
                } else {
                    layoutManager.setPendingJumpDone(false);
                }
            }
        }
    }
}
