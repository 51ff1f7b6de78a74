/*
 * Parses the JSON reply of a book upload and branches on status.code. Code 0 stores the server doc
 * id into the book as mWkId and writes the book back through the app service. Codes 2, 11, 41, 58
 * and any other code clear the book's upload record by path and report the code through
 * BookUploadModel.notifyUploadResult with an empty message. Dialog closing, toasts and the login
 * prompt are posted to the UI thread as separate Runnables, while parsing and record updates run
 * in this task.
 */
package com.baidu.wenku.upload.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class BookUploadModel$1$1 implements Runnable {
    public final BookUploadModel$1 callback;
    public final String response;

    public BookUploadModel$1$1(BookUploadModel$1 callback, String str) {
        this.callback = callback;
        this.response = str;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject = JSON.parseObject(this.response);
            JSONObject statusJson = jsonObject.getJSONObject("status");
            // A reply without status or status.code makes these fastjson lookups return null, so
            // intValue throws and the catch below reports the failure.
            int code = statusJson.getInteger("code").intValue();
            UploadFileEntity entity;
            if (code == 0) {
                TaskExecutor2.runTaskOnUiThread(new BookUploadModel$1$1$1(this));
                // The reply is parsed a second time, now into UploadFileEntity, to read data's doc
                // id; the dialog close is already posted, so it runs even if this parse throws.
                entity = (UploadFileEntity) JSON.parseObject(this.response, UploadFileEntity.class);
                this.callback.book.mWkId = entity.mData.mDocId;
                // 重新插入数据库，更新id
                ServiceLocator.getInstance().getAppService()
                        .updateBook(this.callback.book);
            } else if (code == 2) {
                LogUtils2.e("未登录，上传失败");
                BusinessServiceHub.getInstance().getWenkuBusinessManager()
                        .clearBookRecord(this.callback.book.mPath);
                BookUploadModel.notifyUploadResult(this.callback.uploadModel, code, this.callback.book, "");
                TaskExecutor2.runTaskOnUiThread(new BookUploadModel$1$1$2(this));
            } else if (code == 41) {
                LogUtils2.e("文件重复，上传失败");
                // Code 41 posts its dialog close before reporting and clearing; the other failure
                // codes post their UI task last.
                TaskExecutor2.runTaskOnUiThread(new BookUploadModel$1$1$3(this));
                BookUploadModel.notifyUploadResult(this.callback.uploadModel, code, this.callback.book, "");
                BusinessServiceHub.getInstance().getWenkuBusinessManager()
                        .clearBookRecord(this.callback.book.mPath);
            } else if (code == 11) {
                LogUtils2.e("参数错误，上传失败");
                BusinessServiceHub.getInstance().getWenkuBusinessManager()
                        .clearBookRecord(this.callback.book.mPath);
                BookUploadModel.notifyUploadResult(this.callback.uploadModel, code, this.callback.book, "");
                TaskExecutor2.runTaskOnUiThread(new BookUploadModel$1$1$4(this));
            } else if (code == 58) {
                LogUtils2.e("超过数量限制，上传失败");
                BusinessServiceHub.getInstance().getWenkuBusinessManager()
                        .clearBookRecord(this.callback.book.mPath);
                BookUploadModel.notifyUploadResult(this.callback.uploadModel, code, this.callback.book, "");
                TaskExecutor2.runTaskOnUiThread(new BookUploadModel$1$1$5(this));
            } else {
                // Unrecognised codes close no dialog and show no toast; they only log, report and
                // clear the record.
                LogUtils2.e("其他原因，上传失败");
                BookUploadModel.notifyUploadResult(this.callback.uploadModel, code, this.callback.book, "");
                BusinessServiceHub.getInstance().getWenkuBusinessManager()
                        .clearBookRecord(this.callback.book.mPath);
            }
        } catch (Exception e) {
            // Any exception is reported with type 0 and the exception text; within these classes a
            // reported 0 comes only from here, since the code 0 branch reports nothing.
            LogUtils2.e("出现异常，上传失败");
            BookUploadModel.notifyUploadResult(this.callback.uploadModel, 0, this.callback.book, e.getMessage());
            BusinessServiceHub.getInstance().getWenkuBusinessManager()
                    .clearBookRecord(this.callback.book.mPath);
        }
    }
}
