/*
 * Callback contract for the lifecycle events of a BaseDownloadTask: start, error with its cause,
 * pause, completion and cancellation.
 */
package com.baidu.wenku.base.net.download;

public interface IDownloadTaskListener {

    void onTaskStart(BaseDownloadTask task);

    void onTaskError(BaseDownloadTask task, Throwable throwable);

    void onTaskPause(BaseDownloadTask task);

    void onTaskComplete(BaseDownloadTask task);

    void onTaskCancel(BaseDownloadTask task);

}
