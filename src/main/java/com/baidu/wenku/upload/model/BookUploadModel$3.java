/*
 * Deletes a book's local copy in the background. It marks the book deleted by mWkId and continues
 * only when that returns a positive count; then it calls deleteHistory with the book's path and
 * removes the file at that path if it exists.
 */
package com.baidu.wenku.upload.model;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;

public class BookUploadModel$3 implements Runnable {
    public final WenkuBook book;
    public final Context context;
    public final BookUploadModel uploadModel;

    public BookUploadModel$3(BookUploadModel uploadModel, WenkuBook wenkuBook, Context context) {

        this.uploadModel = uploadModel;
        this.book = wenkuBook;
        this.context = context;
    }

    @Override
    public void run() {
        long remaindNum = ServiceLocator.getInstance().getAppService()
                .markBookDeletedByWkId(this.book.mWkId);
        if (remaindNum > 0) {
            remaindNum = ServiceLocator.getInstance().getAppService()
                    .deleteHistory("", this.book.mPath);
            if (!TextUtils.isEmpty(this.book.mPath)) {
                // A failing delete is printed and ignored, so the steps below still run.
                try {
                    File file = new File(this.book.mPath);
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Only txt books, or books with no path, get a fresh download posted to the UI thread;
            // other formats stay deleted.
            if (this.book.getExtension().equals("txt") || TextUtils.isEmpty(this.book.mPath)) {
                TaskExecutor2.runTaskOnUiThread(new BookUploadModel$3$1(this));
            }
        }
    }
}
