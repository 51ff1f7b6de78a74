/*
 * Runnable that RefreshViewListener posts one second after a touch to make each page child
 * long-clickable again.
 */
package com.baidu.wenku.bdreader;

/**
 * 恢复阅读视图长按能力的任务
 */

class LongClickResetTask implements Runnable {
    private final RefreshViewListener refreshListener;

    public LongClickResetTask(RefreshViewListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    @Override
    public void run() {
        RefreshViewListener.applyLongClickable(refreshListener, true);
    }
}
