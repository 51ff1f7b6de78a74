/*
 * Receives the response for one JSON chunk of a batch. On success it writes the pages
 * synchronously on the callback's thread, then posts XReaderJsonSuccessTask, which removes the
 * startPage_index key. On failure it posts a page error instead and leaves the key in
 * pendingFiles.
 */
package com.baidu.wenku.base.net.download;

import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class XReaderJsonCallback extends CodedCallback {

    final XReaderDownloadTask task;
    final int startPage;
    private final int pageCount;
    final int index;

    public XReaderJsonCallback(XReaderDownloadTask task, int startPage, int pageCount, int index) {
        this.task = task;
        this.startPage = startPage;
        this.pageCount = pageCount;
        this.index = index;
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        XReaderDownloadTask.saveJsonPages(task, startPage, response, pageCount);
        TaskExecutor2.runTaskOnUiThread(new com.baidu.wenku.base.net.download.XReaderJsonSuccessTask(this));
    }

    @Override
    public void onFailure(int statusCode, String response) {
        TaskExecutor2.runTaskOnUiThread(new com.baidu.wenku.base.net.download.XReaderJsonFailureTask(this));
    }
}
