/*
 * Posted to the UI thread when XReaderPageFetcher's request for a batch throws. It reports a
 * FileInfoErrorException with the unsupported-type message if a listener is set.
 */
package com.baidu.wenku.base.net.download;

import com.baidu.wenku.uniformcomponent.exception.FileInfoErrorException;

public class XReaderFetchErrorTask implements Runnable {

    private final XReaderPageFetcher fetcher;

    public XReaderFetchErrorTask(XReaderPageFetcher fetcher) {
        this.fetcher = fetcher;
    }

    @Override
    public void run() {
        if (fetcher.task.taskListener != null) {
            fetcher.task.taskListener.onTaskError(fetcher.task, new FileInfoErrorException("暂时不支持该数据类型，敬请期待"));
        }
    }
}
