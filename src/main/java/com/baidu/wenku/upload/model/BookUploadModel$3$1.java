/*
 * Posted to the UI thread by deleteLocalBook's task to start a new download of the same book,
 * tagged "na_upload", with 0 and -1 passed as given.
 */
package com.baidu.wenku.upload.model;

import com.baidu.wenku.base.service.DownloadServiceProxy;

public class BookUploadModel$3$1 implements Runnable {
    public final BookUploadModel$3 task;

    public BookUploadModel$3$1(BookUploadModel$3 task) {
        this.task = task;
    }

    @Override
    public void run() {
        DownloadServiceProxy.getInstance().downloadBookWithType(this.task.context,
                this.task.book, "na_upload", 0, -1);
    }
}
