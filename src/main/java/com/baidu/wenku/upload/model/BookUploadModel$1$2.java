/*
 * Runs after a failed upload request: logs the failure message and clears the book's upload record
 * by path, without closing any dialog or calling notifyUploadResult, unlike the reply parser.
 */
package com.baidu.wenku.upload.model;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class BookUploadModel$1$2 implements Runnable {
    public final BookUploadModel$1 callback;
    public final String message;

    public BookUploadModel$1$2(BookUploadModel$1 callback, String str) {
        this.callback = callback;
        this.message = str;
    }

    @Override
    public void run() {
        LogUtils2.e("出现异常，上传失败 " + this.message);
        BusinessServiceHub.getInstance().getWenkuBusinessManager()
                .clearBookRecord(this.callback.book.mPath);
    }
}
