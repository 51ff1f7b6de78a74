/*
 * Packs a bitmap and a recognition type into the form parameters for the image recognition
 * endpoint. buildFullParamsMap encodes the bitmap as Base64 text, recycles it and adds fixed
 * options to the app's common parameter map, while buildRequestUrl supplies the endpoint address.
 */
package com.baidu.wenku.newscanmodule.main.recognition.request;

import android.graphics.Bitmap;

import com.baidu.wenku.newscanmodule.image.BitmapEncoder;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.FileNotFoundException;
import java.util.Map;

public class ImageRecognitionRequest {
    public Bitmap bitmap = null;
    public int type;

    public ImageRecognitionRequest(Bitmap bitmap, int type) {
        this.bitmap = bitmap;
        this.type = type;
    }

    /**
     * Meant to be called once: the bitmap is recycled on the way out, whether or not encoding
     * succeeded. If encoding throws, the image field is sent as an empty string.
     */
    public Map<String, String> buildFullParamsMap() {
        Map<String, String> commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        String str = "";
        try {
            str = encodeBitmap(this.bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The bitmap is no longer needed once its encoded form is in the request
            Bitmap currentBitmap = this.bitmap;
            if (!(currentBitmap == null || currentBitmap.isRecycled())) {
                this.bitmap.recycle();
            }
        }
        LogUtils2.d("AiPicRecongnitionReqAct", "buildFullParamsMap:" + str.length());
        commonParamsMap.put("image", str);
        // The type is sent as its decimal text, so 2 becomes "2".
        commonParamsMap.put("ar_type", this.type + "");
        commonParamsMap.put("detect_direction", "true");
        commonParamsMap.put("recognize_granularity", "small");
        commonParamsMap.put("parse_type", "1");
        return commonParamsMap;
    }

    public String buildRequestUrl() {
        return ApiUrls2.imageRecognitionUrl;
    }

    private String encodeBitmap(Bitmap bitmap) throws FileNotFoundException {
        BitmapEncoder bitmapEncoder = new BitmapEncoder();
        StringBuilder sb = new StringBuilder();
        byte[] encodeToBase64 = bitmapEncoder.encodeToBase64(bitmap);
        // A null result from the encoder leaves the builder empty, so the method returns ""
        // instead of failing.
        if (encodeToBase64 != null) {
            sb.append(new String(encodeToBase64));
        }
        if (!(bitmap == null || bitmap.isRecycled())) {
            bitmap.recycle();
        }
        return sb.toString();
    }
}
