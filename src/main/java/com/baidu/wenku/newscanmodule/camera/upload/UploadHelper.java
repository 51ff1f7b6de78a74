package com.baidu.wenku.newscanmodule.camera.upload;

import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

/**
 * Sends a taken photo and its cropped copy to the service after a clip; the reply is only logged.
 */
public class UploadHelper {

    public static void uploadClip(String imagePath, String clipPath) {
        ImageUploader uploader = new ImageUploader(imagePath, clipPath);
        HttpRequestManager.getInstance().postFormAsync(uploader.buildUrl(), uploader.buildMap(), new CodedCallback() {
            @Override
            public void onSuccess(int code, String str) {
                LogUtils2.d("UploadHelper", "clip uploaded: " + code);
            }

            @Override
            public void onFailure(int code, String message) {
                LogUtils2.d("UploadHelper", "clip upload failed: " + code);
            }
        });
    }
}
