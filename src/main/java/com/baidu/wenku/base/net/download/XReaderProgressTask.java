/*
 * Posted after each batch that is counted, and calls onTaskPause on the UI thread. It skips the
 * call once onCancelled has set started.
 */
package com.baidu.wenku.base.net.download;

public class XReaderProgressTask implements Runnable {

    private final XReaderPageCallback callback;

    public XReaderProgressTask(XReaderPageCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.fetcher.task.taskListener != null && !callback.fetcher.task.started) {
            callback.fetcher.task.taskListener.onTaskPause(callback.fetcher.task);
        }
    }
}
