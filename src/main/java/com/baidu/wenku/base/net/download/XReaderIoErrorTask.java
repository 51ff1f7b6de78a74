/*
 * Posted to the UI thread when writeJsonPages fails to parse or write a chunk. It reports a bare
 * IOException if a listener is present.
 */
package com.baidu.wenku.base.net.download;

import java.io.IOException;

public class XReaderIoErrorTask implements Runnable {

    private final XReaderDownloadTask task;

    public XReaderIoErrorTask(XReaderDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.taskListener != null) {
            task.taskListener.onTaskError(task, new IOException());
        }
    }
}
