/*
 * Runs on the UI thread after a JSON chunk request fails and reports a
 * DownloadFilePageErrorException carrying the doc_page_error string. It does not remove the
 * chunk's key, so the key stays in pendingFiles.
 */
package com.baidu.wenku.base.net.download;

import com.baidu.wenku.datatransferservicecomponent.R;
import com.baidu.wenku.uniformcomponent.exception.DownloadFilePageErrorException;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class XReaderJsonFailureTask implements Runnable {
    private final XReaderJsonCallback callback;

    public XReaderJsonFailureTask(XReaderJsonCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.task.taskListener != null) {
            callback.task.taskListener.onTaskError(callback.task, new DownloadFilePageErrorException(ServiceLocator.getInstance().getAppService().getAppContext().getString(R.string.doc_page_error)));
        }
    }
}
