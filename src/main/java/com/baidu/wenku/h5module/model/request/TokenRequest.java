/*
 * Builds the parameters for a token exchange by adding the stored token, with fixed type and
 * activityfr values, to the common parameters. Unlike the other requests, its URL comes whole from
 * ApiUrls2 and is not SERVER plus a path.
 */
package com.baidu.wenku.h5module.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * Sends the token to the exchange-token path of the server.
 */
public class TokenRequest {
    public String token;

    public TokenRequest(String token) {
        this.token = token;
    }

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> commonMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonMap.put("type", "interface");
        commonMap.put("token", token);
        commonMap.put("activityfr", "na");
        return commonMap;
    }

    public String buildRequestUrl() {
        return ApiUrls2.exchangeTokenUrl;
    }
}
