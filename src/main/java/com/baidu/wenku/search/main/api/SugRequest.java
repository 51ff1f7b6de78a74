/*
 * Builds a suggestion request from one search key. It uses a new map holding only the key and a
 * fixed product value, with no common app parameters, and takes its URL from ApiUrls.
 */
package com.baidu.wenku.search.main.api;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * sug
 */
public class SugRequest {

    public String searchKey;

    public SugRequest(String searchKey) {
        this.searchKey = searchKey;
    }

    public Map<String, String> buildFullParamsMap() {
        HashMap<String, String> params = new HashMap<String, String>();
        // HashMap accepts null values, so a null searchKey is stored as null under "wd".
        params.put("wd", searchKey);
        params.put("prod", "general_buguake");
        return params;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.sugUrl;
    }
}
