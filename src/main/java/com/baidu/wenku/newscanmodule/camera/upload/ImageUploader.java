/*
 * Sends one or two local image files to an upload endpoint as Base64 form fields. The static
 * upload method checks a config switch, then submits a task. That task builds an uploader, takes
 * the URL from buildUrl and the form from buildMap, and posts it asynchronously. buildMap adds an
 * action field to the app's common parameters, and passes each non-empty path through encodeFile
 * to fill image1 or image2.
 */
package com.baidu.wenku.newscanmodule.camera.upload;

import android.text.TextUtils;
import android.util.Base64;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class ImageUploader {
    public String mImage;
    public String mSecondImage;

    public ImageUploader(String image, String secondImage) {
        this.mImage = image;
        this.mSecondImage = secondImage;
    }

    /**
     * If encoding throws, the remaining puts are skipped, but the map is still returned. The
     * request then carries only the fields added before the exception, for example action and
     * image1 without image2.
     */
    public Map<String, String> buildMap() {
        Map<String, String> commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        try {
            commonParamsMap.put("action", "upload");
            if (!TextUtils.isEmpty(this.mImage)) {
                commonParamsMap.put("image1", encodeFile(this.mImage));
            }
            if (!TextUtils.isEmpty(this.mSecondImage)) {
                commonParamsMap.put("image2", encodeFile(this.mSecondImage));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commonParamsMap;
    }

    public String buildUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.bigQueUploadImagePath;
    }

    // Returns the file's contents as Base64, or "" if the file does not exist.
    private String encodeFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return "";
        }
        byte[] bArr = null;
        try (InputStream fileInputStream = new FileInputStream(file)) {
            bArr = new byte[fileInputStream.available()];
            fileInputStream.read(bArr);
            fileInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // DEFAULT wraps the output with line breaks.
        return Base64.encodeToString(bArr, Base64.DEFAULT);
    }

    public static void upload(final String image, final String secondImage) {
        // A switch value of 0 turns uploading off before any task is submitted; any other value
        // lets it go ahead.
        if (WKConfig.getInstance().uploadSwitch == 0) {
            return;
        }
        // File reading and Base64 encoding happen inside the submitted task, not in upload itself.
        TaskExecutor2.executeTask(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                ImageUploader imageUploader = new ImageUploader(image, secondImage);
                HttpRequestManager.getInstance().postFormAsync(imageUploader.buildUrl(), imageUploader.buildMap(), new CodedCallback() {
                    @Override // com.baidu.wenku.netcomponent.callback.CodedCallback
                    public void onSuccess(int i, String str) {
                    }

                    @Override // com.baidu.wenku.netcomponent.callback.CodedCallback
                    public void onFailure(int i, String str) {
                    }
                });
            }
        });
    }
}
