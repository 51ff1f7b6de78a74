/*
 * Asks the sync endpoint for its URL map by adding a service selector and an uncheck flag set to 1
 * to the common parameters.
 */
package com.baidu.student.base.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;

import java.util.Map;

public class ServiceUrlMapRequest extends NaapiRequestBase {

    @Override
    public Map<String, String> buildFullParamsMap() {
        Map<String, String> params = getCommonParams();
        params.put("_services", "urlMap");
        params.put("na_uncheck", "1");
        return params;
    }

    @Override
    public String buildRequestUrl() {
        return ApiUrls2.syncNaUrl;
    }
}
