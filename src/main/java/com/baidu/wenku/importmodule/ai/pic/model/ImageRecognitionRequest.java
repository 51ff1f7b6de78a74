/*
 * Builds the form request for image recognition. The target URL comes from ApiUrls2. The
 * parameters are the app's common parameters plus a fixed model value, a direction flag and the
 * image file's contents encoded as Base64.
 */
package com.baidu.wenku.importmodule.ai.pic.model;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformcomponent.model.FileBase64Reader;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

/**
 * AI扫一扫的请求类
 */
public class ImageRecognitionRequest {

    public String imageUrl = "";

    public ImageRecognitionRequest(String imageUrl) {
        this.imageUrl = imageUrl;
    }


    public Map<String, String> buildFullParamsMap() {
        Map<String, String> fullParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        String base64 = "";
        // If the file is missing, the exception is only printed and the image parameter is sent as
        // an empty string.
        try {
            base64 = readFileAsString(imageUrl);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        LogUtils2.d("AiPicRecongnitionReqAct", "buildFullParamsMap:imageUrl:" + imageUrl);
        LogUtils2.d("AiPicRecongnitionReqAct", "buildFullParamsMap:" + base64.length());
        // These keys are written after the common parameters are fetched, so they replace any
        // common entries with the same names.
        fullParamsMap.put("model", "divide");
        fullParamsMap.put("image", base64);
        fullParamsMap.put("detect_direction", "true");
        return fullParamsMap;
    }

    public String buildRequestUrl() {
        return ApiUrls2.imageRecognitionUrl;
    }

    private String readFileAsString(String filePath)
            throws java.io.FileNotFoundException {
        FileBase64Reader fileReader = new FileBase64Reader();
        fileReader.open(new File(filePath));
        StringBuilder base64Str = new StringBuilder();

        byte[] bytes = null;
        // readBase64Chunk returns null at the end of the file. Chunks are appended in order, so
        // the result is the Base64 text of the whole file.
        while ((bytes = fileReader.readBase64Chunk()) != null) {
            base64Str.append(new String(bytes));
        }

        return base64Str.toString();
    }
}
