/*
 * Runs on a background executor after cancellation and deletes the whole "xreader" directory for
 * the task's document, which removes any pages, images and fonts already saved.
 */
package com.baidu.wenku.base.net.download;

import com.baidu.wenku.uniformcomponent.configuration.ReaderSettings;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;

public class XReaderCacheCleanupTask implements Runnable {
    private final XReaderDownloadTask task;

    public XReaderCacheCleanupTask(XReaderDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        FileUtils2.deleteRecursively(ReaderSettings.getReaderPath(task.docId, "xreader"));
    }
}
