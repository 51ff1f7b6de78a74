/*
 * Removes a chunk key from pendingFiles. Like XReaderJsonSuccessTask, it calls prepareDownload
 * once all batches have answered and no keys remain; it is used for oversized chunks that were
 * replaced with placeholder pages.
 */
package com.baidu.wenku.base.net.download;

public class XReaderPendingRemoveTask implements Runnable {
    private final XReaderDownloadTask task;
    private final int startPage;
    private final int index;

    public XReaderPendingRemoveTask(XReaderDownloadTask task, int startPage, int index) {
        this.task = task;
        this.startPage = startPage;
        this.index = index;
    }

    @Override
    public void run() {
        task.pendingFiles.remove(startPage + "_" + index);
        if (task.failCount == task.retryCount && task.pendingFiles.isEmpty()) {
            task.prepareDownload();
        }
    }
}
