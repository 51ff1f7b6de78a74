/*
 * Continues startDownload after the base document info loads. With valid info and a nonzero page
 * count it starts fetching batches; otherwise it reports an error to the listener.
 */
package com.baidu.wenku.base.net.download;

import com.baidu.wenku.datatransferservicecomponent.R;
import com.baidu.wenku.uniformcomponent.exception.DownloadFilePageErrorException;
import com.baidu.wenku.uniformcomponent.exception.FileInfoErrorException;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class XReaderLwInfoListener implements BaseDownloadTask.LwInfoListener {
    private final XReaderDownloadTask task;
    public XReaderLwInfoListener(XReaderDownloadTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess() {
        // lwInfo, its mData and docData must all be present. If any is missing, it is reported as
        // a base-info failure, the same as onError.
        if (task.lwInfo != null && task.lwInfo.mData != null && task.docData != null) {
            int pageCount = task.lwInfo.mData.mPage;
            // A page count of zero would give zero batches, so it is reported as a page error and
            // no fetch is started.
            if (pageCount == 0) {
                if (task.taskListener != null) {
                    task.taskListener.onTaskError(task, new DownloadFilePageErrorException(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.doc_page_error)));
                }
            } else {
                XReaderDownloadTask.startPageFetch(task, pageCount);
            }
        } else {
            if (task.taskListener != null) {
                task.taskListener.onTaskError(task, new FileInfoErrorException("文档基础信息获取失败"));
            }
        }
    }

    @Override
    public void onError() {
        if (task.taskListener != null) {
            task.taskListener.onTaskError(task, new FileInfoErrorException("文档基础信息获取失败"));
        }
    }
}
