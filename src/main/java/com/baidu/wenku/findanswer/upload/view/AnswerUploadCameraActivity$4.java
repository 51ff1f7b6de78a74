/*
 * Handles clicks for the back, done and help buttons, telling them apart by view id. Done passes
 * the adapter's image list to UploadTaskManager and then finishes. Back finishes without passing
 * the list.
 */
package com.baidu.wenku.findanswer.upload.view;

import android.view.View;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.upload.task.UploadTaskManager;

/**
 * 上传作业(拍照)
 */
public class AnswerUploadCameraActivity$4 implements View.OnClickListener {
    public final AnswerUploadCameraActivity this$0;

    public AnswerUploadCameraActivity$4(AnswerUploadCameraActivity answerUploadCameraActivity) {
        this.this$0 = answerUploadCameraActivity;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_back) {
            this.this$0.finish();
        } else if (id == R.id.btn_done) {
            UploadTaskManager.getInstance().addFilePaths(AnswerUploadCameraActivity.accessImageAdapter(this.this$0).getImageList());
            this.this$0.finish();
        } else if (id == R.id.btn_help) {
            // Shows the tip image that matches the current mode.
            AnswerUploadCameraActivity.accessShowTipDialog(this.this$0, AnswerUploadCameraActivity.accessIsSingle(this.this$0));
        }
    }
}
