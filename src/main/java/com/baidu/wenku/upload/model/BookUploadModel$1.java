/*
 * Network callback for one book upload, holding the activity, the book and the owning model so the
 * tasks it spawns can reach them. Progress is only logged. Success and failure each wrap the body
 * text in a Runnable ($1$1 parses it, $1$2 logs and clears) and hand it to
 * TaskExecutor2.executeTask; the HTTP status code is not used, as the outcome is read from the
 * JSON status.code.
 */
package com.baidu.wenku.upload.model;

import android.app.Activity;

import com.baidu.wenku.netcomponent.callback.CodedResultCallback;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class BookUploadModel$1 extends CodedResultCallback {
    public final Activity activity;
    public final WenkuBook book;
    public final BookUploadModel uploadModel;

    public BookUploadModel$1(final BookUploadModel uploadModel, final WenkuBook book, final Activity activity) {

        this.uploadModel = uploadModel;
        this.book = book;
        this.activity = activity;
    }

    @Override
    public void onProgress(long curPosition, long TotalLength) {
        LogUtils2.d("上传进度", curPosition + "  " + TotalLength);
    }

    @Override
    public void onSuccess(int statusCode, String response) {
        TaskExecutor2.executeTask(new BookUploadModel$1$1(this, response));
    }

    @Override
    public void onFailure(int statusCode, String message) {
        TaskExecutor2.executeTask(new BookUploadModel$1$2(this, message));
    }
}
