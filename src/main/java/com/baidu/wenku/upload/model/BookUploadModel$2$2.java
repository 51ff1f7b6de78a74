/*
 * Posted when the user is not logged in: reports success at once, with no server deletion
 * attempted.
 */
package com.baidu.wenku.upload.model;

public class BookUploadModel$2$2 implements Runnable {
    public final BookUploadModel$2 task;

    public BookUploadModel$2$2(BookUploadModel$2 bookUploadModel$2) {
        this.task = bookUploadModel$2;
    }

    @Override
    public void run() {
        this.task.listener.onSuccess(null);
    }
}
