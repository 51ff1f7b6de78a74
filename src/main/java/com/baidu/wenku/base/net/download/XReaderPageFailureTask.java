/*
 * Posted to the UI thread when a batch request fails at the transport level. It reports a
 * FileInfoErrorException with the unsupported-type message, the same error the parse and status
 * paths give.
 */
package com.baidu.wenku.base.net.download;

import com.baidu.wenku.uniformcomponent.exception.FileInfoErrorException;

public class XReaderPageFailureTask implements Runnable {
    private final XReaderPageCallback callback;

    public XReaderPageFailureTask(XReaderPageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.fetcher.task.taskListener != null) {
            callback.fetcher.task.taskListener.onTaskError(callback.fetcher.task, new FileInfoErrorException("暂时不支持该数据类型，敬请期待"));
        }
    }
}
