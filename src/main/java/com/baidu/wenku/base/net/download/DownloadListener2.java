package com.baidu.wenku.base.net.download;

/**
 * Download Listener
 *
 */
public interface DownloadListener2 {

    /**
     * Download Start
     *
     */
    public void onDownloadPrev(DownloadTask task, String filePath, int bookType);


    /**
     * Downloading
     *
     */
    public void onDownloading(DownloadTask task);

    /**
     * Download Failed
     *
     */
    public void onDownloadFailed(DownloadTask task, Throwable exception);

    /**
     * Download Completed
     *
     */
    public void onDownloadCompleted(DownloadTask task);

    /**
     * Download Cancelled
     *
     */
    public void onDownloadCancelled(DownloadTask task);

}
