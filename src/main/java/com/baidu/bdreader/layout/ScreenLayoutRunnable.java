/*
 * Starts layout for one screen. It first records the screen as pending. If a stopped layout thread
 * exists, it restarts that thread from the screen's character range; if there is no thread or it
 * is still running, it hands the screen to the manager to start one.
 */
package com.baidu.bdreader.layout;

import com.baidu.bdlayout.range.PageCharRange;

class ScreenLayoutRunnable implements Runnable {
    private final BookLayoutManager layoutManager;
    private final int screenIndex;
    /**
     * Passed unchanged as the second argument of startLayout.
     */
    private final boolean keepExisting;

    ScreenLayoutRunnable(BookLayoutManager layoutManager, int screenIndex, boolean keepExisting) {
        this.layoutManager = layoutManager;
        this.screenIndex = screenIndex;
        this.keepExisting = keepExisting;
    }

    @Override
    public void run() {
        // The screen is recorded before any layout starts, so the pending-index checks in the
        // event handler already see it.
        layoutManager.setPendingScreenIndex(screenIndex);
        if (layoutManager.getLayoutThread() != null && layoutManager.getLayoutThread().isStopped()) {
            final PageCharRange range = layoutManager.getScreenLayoutInfo(screenIndex, layoutManager.isFullScreenMode());
            // With no range for the screen, nothing is started and the pending index stays set.
            if (range != null) {
                // a run from a new screen counts its windows' screens from it
                layoutManager.getLayoutThread().resetOffset();
                layoutManager.getLayoutThread().startLayout(range, keepExisting, layoutManager.isLayoutOnlyFirstPage(), layoutManager.getEndFileIndex(), layoutManager.getEndParaIndex());
            }
        } else {
            layoutManager.callStartLayoutThread(screenIndex);
        }
    }
}
