/*
 * Builds a suggestion lookup request: the keyword goes into parameter wd next to a fixed prod
 * value, and the base URL ends with a question mark for the parameters.
 */
package com.baidu.wenku.onlineclass.search.model.request;

import java.util.HashMap;
import java.util.Map;

/**
 * sug词联想
 */
public class SearchSugRequest {

    public String mkey;

    public SearchSugRequest(String key) {
        this.mkey = key;
    }


    public Map<String, String> buildFullParamsMap() {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("wd", mkey);
        requestMap.put("prod", "general_buguake");
        return requestMap;
    }

    public String buildRequestUrl() {
        return "https://search.example/sugrec?";
    }


}
