/*
 * Resumes a book download: inserts the book through the app service, then posts the download to
 * the UI thread only when the insert returns a positive count and FileUtils2.hasEnoughSpace
 * accepts the book's mSize. If either check fails, nothing else happens and no caller is told.
 */
package com.baidu.wenku.upload.model;

import android.content.Context;

import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class BookUploadModel$4 implements Runnable {
    public final WenkuBook book;
    public final Context context;
    public final BookUploadModel uploadModel;

    public BookUploadModel$4(BookUploadModel uploadModel, WenkuBook wenkuBook, Context context) {

        this.uploadModel = uploadModel;
        this.book = wenkuBook;
        this.context = context;
    }

    @Override
    public void run() {
        long downloadCount = ServiceLocator.getInstance().getAppService()
                .insertBook(this.book);
        if (downloadCount > 0 && FileUtils2.hasEnoughSpace(this.book.mSize)) {
            TaskExecutor2.runTaskOnUiThread(new BookUploadModel$4$1(this));
        }
    }
}
