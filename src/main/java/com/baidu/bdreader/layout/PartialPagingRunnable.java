/*
 * When run, refreshes partial paging if a task exists, and otherwise asks the manager to ensure
 * one, so the same runnable serves both cases.
 */
package com.baidu.bdreader.layout;

class PartialPagingRunnable implements Runnable {
    private final BookLayoutManager layoutManager;

    PartialPagingRunnable(BookLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void run() {
        if (layoutManager.getPartialPagingTask() != null) {
            layoutManager.callRefreshPartialPaging();
        } else {
            layoutManager.callEnsurePartialPaging();
        }
    }
}
