/*
 * Builds the form parameters for a text translation request. It adds an items field to the common
 * app parameters, holding a JSON array of the given texts with each text URL-encoded as UTF-8.
 */
package com.baidu.wenku.newscanmodule.translate.detail.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;

/**
 * @ClassName: TranslateTextsRequest
 * @Package: com.baidu.wenku.newscanmodule.translate.detail.request
 * @Description: 翻译文本请求
 */
public class TranslateTextsRequest {

    private ArrayList<String> list;

    public TranslateTextsRequest(final ArrayList<String> list) {
        this.list = list;
    }

    public String buildRequestUrl() {
        return ApiUrls2.translateUrl;
    }

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> fullParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        String strItems = encodeItems();
        fullParamsMap.put("items", strItems);
        return fullParamsMap;
    }

    private String encodeItems() {
        // A null list gives an empty string, not "[]".
        if(null == list)
            return "";
        JSONArray array = new JSONArray();
        for(int i = 0; i < list.size(); i++) {
            String text = list.get(i);
            // Null and empty entries are skipped, so positions in the array may not match the
            // input. For example, ["hi there", "", null] becomes ["hi+there"], because URLEncoder
            // turns a space into "+".
            if (!TextUtils.isEmpty(text)) {
                try {
                    array.add(URLEncoder.encode(text, "utf-8"));
                }catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        }
        return array.toString();
    }
}
