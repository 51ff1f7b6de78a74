/*
 * Builds the hot words request: the app's common parameter map with two fixed entries added, and
 * an endpoint URL under the configured server root that ends in "?".
 */
package com.baidu.wenku.search.main.api;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * <p>
 * 热词
 */
public class HotWordsRequest {

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        // put replaces any entry with the same key already in the common map.
        params.put("na_uncheck", "1");
        params.put("type", "search");
        return params;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + "bgk/search/hotwords?";
    }
}
