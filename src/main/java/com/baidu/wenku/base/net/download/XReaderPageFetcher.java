/*
 * Runs on a background executor and requests the document in batches of up to 16 pages, one
 * synchronous request at a time. Each batch is answered by an XReaderPageCallback that carries the
 * batch's first page and size. Fetching stops before the next batch once the task's started flag
 * is set.
 */
package com.baidu.wenku.base.net.download;

import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class XReaderPageFetcher implements Runnable {

    final XReaderDownloadTask task;
    private final int totalPages;

    public XReaderPageFetcher(XReaderDownloadTask task, int totalPages) {
        this.task = task;
        this.totalPages = totalPages;
    }

    @Override
    public void run() {
        // Pages are 1-based. For 35 pages, i takes 1, 17 and 33, and the last batch is cut to 35 -
        // 33 + 1 = 3 pages, matching the three batches counted in startPageDownload.
        for (int i = 1; i <= totalPages; i += 16) {
            int pageSize = 16;
            if (i + pageSize > totalPages) {
                pageSize = totalPages - i + 1;
            }
            if (task.started) {
                return;
            }
            try {
                HttpRequestManager.getInstance().getSyncTagged(
                        task,
                        task.buildRequestUrl(),
                        XReaderDownloadTask.buildRequestParams(task.docId, String.valueOf(i), String.valueOf(pageSize)),
                        new com.baidu.wenku.base.net.download.XReaderPageCallback(this, i, pageSize),
                        true
                );
            } catch (Exception e) {
                // A throwing request reports an error, but the loop still goes on to later
                // batches.
                TaskExecutor2.runTaskOnUiThread(new com.baidu.wenku.base.net.download.XReaderFetchErrorTask(this));
            }
        }
    }
}
