/*
 * Posted from processEntityPages when the check or request for a JSON chunk throws. It reports a
 * DownloadFilePageErrorException with the doc_page_error string if a listener is present, while
 * the remaining chunks are still processed.
 */
package com.baidu.wenku.base.net.download;

import com.baidu.wenku.datatransferservicecomponent.R;
import com.baidu.wenku.uniformcomponent.exception.DownloadFilePageErrorException;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class XReaderPageErrorTask implements Runnable {

    private final XReaderDownloadTask task;

    public XReaderPageErrorTask(XReaderDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.taskListener != null) {
            task.taskListener.onTaskError(task, new DownloadFilePageErrorException(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.doc_page_error)));
        }
    }
}
