/*
 * Builds the form parameters for an image translation request. It takes the common app parameters
 * and adds the bitmap encoded as a Base64 string plus fixed options. Encoding recycles the bitmap,
 * so a second call to buildFullParamsMap on the same instance would see a recycled bitmap.
 */
package com.baidu.wenku.newscanmodule.translate.detail.request;

import android.graphics.Bitmap;

import com.baidu.wenku.newscanmodule.image.BitmapEncoder;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.FileNotFoundException;
import java.util.Map;

/**
 * @ClassName: TranslateImageRequest
 * @Package: com.baidu.wenku.newscanmodule.translate.detail.request
 * @Description: 翻译图片请求
 */
public class TranslateImageRequest {
    private Bitmap bitmap = null;
    private int type;

    public TranslateImageRequest(Bitmap bitmap, int type) {
        this.bitmap = bitmap;
        this.type = type;
    }

    public String buildRequestUrl() {
        return ApiUrls2.translateImageUrl;
    }

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> fullParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        // Stays empty if encoding throws FileNotFoundException, so the image field is sent as an
        // empty string instead of the request being aborted.
        String strBase64 = "";
        try {
            strBase64 = encodeBitmap(bitmap);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // The finally recycles the bitmap even when encoding throws. On success encodeBitmap
            // has already recycled it, and the isRecycled check prevents a second recycle.
            if (null != bitmap && !bitmap.isRecycled())
                bitmap.recycle();
        }
        LogUtils2.d("AiPicRecongnitionReqAct", "buildFullParamsMap:" + strBase64.length());
        fullParamsMap.put("image", strBase64);
        // The caller's type is sent as a decimal string, for example 2 becomes "2".
        fullParamsMap.put("ar_type", type + "");
        fullParamsMap.put("detect_direction", "true");
        fullParamsMap.put("parse_type", "1");
        return fullParamsMap;
    }

    /**
     * 将bitmap编码为字符串，并回收bitmap
     */
    private String encodeBitmap(final Bitmap bitmap) throws FileNotFoundException {
        BitmapEncoder encoder = new BitmapEncoder();
        StringBuilder builder = new StringBuilder();
        byte[] bs = encoder.encodeToBase64(bitmap);
        // The Base64 bytes are decoded with the platform default charset. A null result from the
        // encoder yields an empty string.
        if (null != bs)
            builder.append(new String(bs));
        if (null != bitmap && !bitmap.isRecycled())
            bitmap.recycle();
        return builder.toString();
    }

}
