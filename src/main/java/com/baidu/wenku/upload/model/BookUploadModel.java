/*
 * Entry point for uploading, removing, locally deleting and re-downloading books. The model keeps
 * no state: each public method builds a callback or Runnable holding its arguments and returns at
 * once, and those objects carry the work to TaskExecutor2 or the HTTP layer. Upload outcomes come
 * back through notifyUploadResult into onUploadResult.
 */
package com.baidu.wenku.upload.model;

import android.app.Activity;
import android.content.Context;

import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.model.BasicErrorModel;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

import java.io.File;
import java.util.List;

public class BookUploadModel {

    // Lets the callback classes reach the private result hook.
    public static void notifyUploadResult(BookUploadModel uploadModel, int type, WenkuBook wenkuBook, String message) {
        uploadModel.onUploadResult(type, wenkuBook, message);
    }

    public void uploadBook(Activity activity, String fileAbsolutePath, WenkuBook book) {
        // The multipart request is built from the file at the given path and the book's import
        // type; the book itself only travels to the callback, which later writes the server id
        // into it.
        UploadRequest uploadBookRequest = new UploadRequest(new File(fileAbsolutePath), book.mImportType);

        HttpRequestManager.getInstance().uploadMultipartAsync(uploadBookRequest.buildRequestUrl(), uploadBookRequest.buildParams(), new BookUploadModel$1(this, book, activity));
    }

    public void removeBooks(List<WenkuBook> books, IBasicDataLoadListener<BasicErrorModel, String> iBasicDataLoadListener) {
        TaskExecutor2.executeTask(new BookUploadModel$2(this, books, iBasicDataLoadListener));
    }

    public void deleteLocalBook(WenkuBook book, Context context) {
        TaskExecutor2.executeTask(new BookUploadModel$3(this, book, context));
    }

    public void resumeDownload(WenkuBook book, Context context) {
        TaskExecutor2.executeTask(new BookUploadModel$4(this, book, context));
    }

    private void onUploadResult(final int type, final WenkuBook wenkuBook, String message) {

    }
}
