/*
 * Marks one JSON chunk as in flight by adding the key startPage_index, for example 17_2, to
 * pendingFiles on the UI thread. It is posted just before the chunk's request is issued.
 */
package com.baidu.wenku.base.net.download;

public class XReaderPendingAddTask implements Runnable {
    private final XReaderDownloadTask task;
    private final int startPage;
    private final int index;

    public XReaderPendingAddTask(XReaderDownloadTask task, int startPage, int index) {
        this.task = task;
        this.startPage = startPage;
        this.index = index;
    }

    @Override
    public void run() {
        task.pendingFiles.add(startPage + "_" + index);
    }
}
