/*
 * Close listener for the tip dialog built in showTipDialog. It holds that dialog and dismisses it
 * on click, leaving the activity as it was.
 */
package com.baidu.wenku.findanswer.upload.view;

import android.app.Dialog;
import android.view.View;

/**
 * 上传作业(拍照)
 */
public class AnswerUploadCameraActivity$5 implements View.OnClickListener {
    public final AnswerUploadCameraActivity this$0;
    public final Dialog val$dialog;

    public AnswerUploadCameraActivity$5(AnswerUploadCameraActivity answerUploadCameraActivity, Dialog dialog) {
        this.this$0 = answerUploadCameraActivity;
        this.val$dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.val$dialog.dismiss();
    }
}
