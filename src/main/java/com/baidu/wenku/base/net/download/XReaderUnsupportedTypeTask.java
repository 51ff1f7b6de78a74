/*
 * Posted when a batch request returns a status other than 200, and reports a
 * FileInfoErrorException with the unsupported-type message. Unlike the 200 path, it leaves
 * failCount unchanged.
 */
package com.baidu.wenku.base.net.download;

import com.baidu.wenku.uniformcomponent.exception.FileInfoErrorException;

public class XReaderUnsupportedTypeTask implements Runnable {

    private final XReaderPageCallback callback;

    public XReaderUnsupportedTypeTask(XReaderPageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.fetcher.task.taskListener != null) {
            callback.fetcher.task.taskListener.onTaskError(callback.fetcher.task, new FileInfoErrorException("暂时不支持该数据类型，敬请期待"));
        }
    }
}
