/*
 * Turns a math node into an image node once its image has downloaded. It reads only the image
 * bounds and rewrites the shared node at half the pixel size. The rewrite goes into replaceMap
 * under the node's original text, and the full size is cached in the loader so later nodes with
 * the same mathmd5 skip the download.
 */
package com.baidu.wenku.bdreader.base.model.rtcs;

import android.graphics.BitmapFactory;

import com.alibaba.fastjson.JSONObject;
import com.baidu.wenku.netcomponent.callback.BaseStringCallback;

import java.util.Map;

public class MathImageCallback extends BaseStringCallback {
    private final RtcsPageLoader loader;
    private final JSONObject mathObject;
    private final String mathMd5;
    private final Map replacements;
    private final String originalText;

    public MathImageCallback(RtcsPageLoader loader, JSONObject mathObject, String mathMd5, Map replacements, String originalText) {
        this.loader = loader;
        this.mathObject = mathObject;
        this.mathMd5 = mathMd5;
        this.replacements = replacements;
        this.originalText = originalText;
    }

    // 公式图片下载成功后按图片尺寸把公式节点改为图片节点
    @Override
    public void onSuccess(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeFile fills outWidth and outHeight without allocating
        // pixels; a 200x60 image gives w 100 and h 30.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int w = options.outWidth;
        int h = options.outHeight;

        mathObject.put("t", "img");
        mathObject.put("w", w / 2);
        mathObject.put("h", h / 2);
        mathObject.put("dataType", "jpeg");
        mathObject.put("c", mathMd5 + ".math");
        mathObject.remove("data");
        replacements.put(originalText, mathObject.toJSONString());

        loader.imageSizes.put(mathMd5, new int[]{w, h});
    }
}
