/*
 * Receives the saved photo path from doTakePicture and hands it to TaskExecutor2, so compression
 * runs off the UI thread.
 */
package com.baidu.wenku.findanswer.upload.view;

import android.text.TextUtils;

import com.baidu.wenku.qrcodeservicecomponent.listener.ResultCallback;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

/**
 * 上传作业(拍照)
 */
public class AnswerUploadCameraActivity$3 implements ResultCallback {
    public final AnswerUploadCameraActivity this$0;

    public AnswerUploadCameraActivity$3(AnswerUploadCameraActivity answerUploadCameraActivity) {
        this.this$0 = answerUploadCameraActivity;
    }

    @Override
    public void onResult(String path) {
        // TextUtils.isEmpty treats both null and "" as empty, so either case starts no task.
        if (!TextUtils.isEmpty(path)) {
            TaskExecutor2.executeTask(new AnswerUploadCameraActivity$3$1(this, path));
        }
    }
}
