/*
 * Wraps the manager's full-paging restart in a Runnable so it can be handed to anything that runs
 * Runnables.
 */
package com.baidu.bdreader.layout;

class FullPagingRestartRunnable implements Runnable {
    private final BookLayoutManager layoutManager;

    FullPagingRestartRunnable(BookLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void run() {
        layoutManager.callRestartFullPaging();
    }
}
