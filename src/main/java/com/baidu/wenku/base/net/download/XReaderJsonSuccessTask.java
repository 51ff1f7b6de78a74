/*
 * Clears a finished chunk's key from pendingFiles. It calls prepareDownload once failCount has
 * reached retryCount, meaning every batch has answered, and no chunk keys remain.
 */
package com.baidu.wenku.base.net.download;

public class XReaderJsonSuccessTask implements Runnable {

    private final XReaderJsonCallback callback;

    public XReaderJsonSuccessTask(XReaderJsonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.task.pendingFiles.remove(callback.startPage + "_" + callback.index);
        if (callback.task.failCount == callback.task.retryCount && callback.task.pendingFiles.isEmpty()) {
            callback.task.prepareDownload();
        }
    }
}
