/*
 * Runs on the UI thread with the path of the compressed image and decides where it goes. In single
 * mode the path is handed on and the screen closes. In multi mode it is appended to the thumbnail
 * strip unless the 400-image cap has been reached. It reaches the activity through the $3$1 and $3
 * chain.
 */
package com.baidu.wenku.findanswer.upload.view;

import com.baidu.wenku.findanswer.R;
import com.baidu.wenku.findanswer.pubhelp.UserPublishHelpActivity;
import com.baidu.wenku.findanswer.upload.task.UploadTaskManager;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

/**
 * 上传作业(拍照)
 */
public class AnswerUploadCameraActivity$3$1$1 implements Runnable {
    public final AnswerUploadCameraActivity$3$1 this$2;
    public final String val$zipFilePath;

    public AnswerUploadCameraActivity$3$1$1(AnswerUploadCameraActivity$3$1 task, String zipFilePath) {
        this.this$2 = task;
        this.val$zipFilePath = zipFilePath;
    }

    @Override
    public void run() {
        // Single mode: a non-null fromPage opens the help-publishing screen with the path,
        // otherwise the path is registered with UploadTaskManager; both branches then finish the
        // activity.
        if (AnswerUploadCameraActivity.accessIsSingle(this.this$2.this$1.this$0)) {
            if (AnswerUploadCameraActivity.accessFromPage(this.this$2.this$1.this$0) != null) {
                UserPublishHelpActivity.start(this.this$2.this$1.this$0, this.val$zipFilePath);
            } else {
                UploadTaskManager.getInstance().addUploadedPath(this.val$zipFilePath);
            }
            this.this$2.this$1.this$0.finish();
        } else if (AnswerUploadCameraActivity.accessImageAdapter(this.this$2.this$1.this$0).getItemCount() +
                   AnswerUploadCameraActivity.accessUpCount(this.this$2.this$1.this$0) >= 400) {
            // Reached when adapter items plus upCount from the launching intent total 400 or more,
            // e.g. 395 + 5 = 400; the new image is dropped and only a toast is shown.
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(),
                                 this.this$2.this$1.this$0.getString(R.string.upload_num_overflow));
        } else {
            // Below the cap the image is appended, e.g. 394 + 5 = 399 still adds.
            AnswerUploadCameraActivity.accessImageAdapter(this.this$2.this$1.this$0).addImage(this.val$zipFilePath);
            // Scrolls to the last index, which is the image just appended.
            AnswerUploadCameraActivity.accessRecyclerView(this.this$2.this$1.this$0)
                                      .smoothScrollToPosition(
                                              AnswerUploadCameraActivity.accessImageAdapter(this.this$2.this$1.this$0).getItemCount() - 1);
        }
    }
}
