/*
 * Re-enables the capture and done buttons at full opacity; postEnableButtons posts it to the UI
 * thread when background image handling ends.
 */
package com.baidu.wenku.findanswer.upload.view;

/**
 * 上传作业(拍照)
 */
public class AnswerUploadCameraActivity$2 implements Runnable {
    public final AnswerUploadCameraActivity this$0;

    public AnswerUploadCameraActivity$2(AnswerUploadCameraActivity answerUploadCameraActivity) {
        this.this$0 = answerUploadCameraActivity;
    }

    @Override
    public void run() {
        AnswerUploadCameraActivity.accessApplyButtonState(this.this$0, true);
    }
}
