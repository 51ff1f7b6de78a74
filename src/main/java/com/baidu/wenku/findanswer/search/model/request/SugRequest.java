/*
 * Wraps one query for a suggestion request: the query goes under wd beside a fixed prod value, and
 * the URL comes from ApiUrls.
 */
package com.baidu.wenku.findanswer.search.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class SugRequest {
    public String mkey;
    public SugRequest(String query) {
        this.mkey = query;
    }
    /**
     * Builds a new map on each call; a null query is stored as a null wd value, which HashMap
     * permits.
     */
    public Map<String, String> buildFullParamsMap() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("wd", mkey);
        paramMap.put("prod", "general_buguake");
        return paramMap;
    }
    public String buildRequestUrl() {
        return ApiUrls.Urls.sugUrl;
    }
}
