/*
 * Runs on a worker thread after a photo is saved: it checks free storage, compresses the photo
 * into the cache, and posts the result to the UI thread. It then posts the button re-enable.
 */
package com.baidu.wenku.findanswer.upload.view;

import android.text.TextUtils;

import com.baidu.wenku.findanswer.upload.util.ImageUtils;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

/**
 * 上传作业(拍照)
 */
public class AnswerUploadCameraActivity$3$1 implements Runnable {
    public final AnswerUploadCameraActivity$3 this$1;
    public final String val$path;

    public AnswerUploadCameraActivity$3$1(AnswerUploadCameraActivity$3 callback, String path) {
        this.this$1 = callback;
        this.val$path = path;
    }

    @Override
    public void run() {
        // If hasEnoughSpace fails for 10485760, a toast is shown and the buttons are re-enabled
        // without compressing anything.
        if (!FileUtils2.hasEnoughSpace(10485760L)) {
            WenkuToast.showShort(ServiceLocator.getInstance().getAppService().getAppContext(), "\u7a7a\u95f4\u4e0d\u8db3");
            AnswerUploadCameraActivity.accessPostEnableButtons(this.this$1.this$0);
            return;
        }

        // An empty compression result adds nothing, but the buttons are still re-enabled below.
        String zipFilePath = ImageUtils.compressToCache(this.val$path);
        if (!TextUtils.isEmpty(zipFilePath)) {
            this.this$1.this$0.runOnUiThread(new AnswerUploadCameraActivity$3$1$1(this, zipFilePath));
        }
        // Posted after the result runnable, so the UI thread handles the new image first and only
        // then re-enables the buttons.
        AnswerUploadCameraActivity.accessPostEnableButtons(this.this$1.this$0);
    }
}
