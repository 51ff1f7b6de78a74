/*
 * Builds a feedback request that pairs a question id and a que id with an optional local image,
 * encoded as Base64 and merged into the common parameters.
 */
package com.baidu.questionquery.model;

import android.text.TextUtils;
import android.util.Base64;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class QuestionImageRequest{
    public String qid;
    public String queId;
    public String mImagePath;

    public QuestionImageRequest(String qid, String queId, String imagePath) {
        this.qid = qid;
        this.queId = queId;
        this.mImagePath = imagePath;
    }

    /**
     * Any exception while filling the map is printed and swallowed, so the caller still gets the
     * map with whatever keys were set before the failure. The image key is left out for a null or
     * empty path.
     */
    public Map<String, String> buildFullParamsMap() {
        Map<String, String> commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        try {
            commonParamsMap.put("qid", qid);
            commonParamsMap.put("que_id", queId);
            if (!TextUtils.isEmpty(mImagePath)) {
                commonParamsMap.put("image", encodeImageToBase64(mImagePath));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return commonParamsMap;
    }



    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.userPhSearchFeedbackPath;
    }

    /**
     * encode image to base64
     *
     * @param path the image path
     */
    private String encodeImageToBase64(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return "";
        }
        byte[] buffer = null;
        InputStream inputStream;
        try {
            inputStream = new FileInputStream(file);
            int count = inputStream.available();
            buffer = new byte[count];
            inputStream.read(buffer);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Base64.encodeToString(buffer, Base64.DEFAULT);
    }
}
