/*
 * Builds the form parameters for the word segmentation endpoint from one piece of text, marking
 * the request with the fixed type "fenci".
 */
package com.baidu.wenku.newscanmodule.main.recognition.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class WordSegmentRequest {
    public String text;

    public WordSegmentRequest(String str) {
        this.text = str;
    }

    public String buildRequestUrl() {
        return ApiUrls2.wordSegmentUrl;
    }

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        try {
            // The text is percent-encoded as UTF-8 before it goes into the form, so "a b&c"
            // becomes "a+b%26c". If that encoding fails, query_str is left out.
            commonParamsMap.put("query_str", URLEncoder.encode(this.text, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        commonParamsMap.put("type", "fenci");
        return commonParamsMap;
    }
}
