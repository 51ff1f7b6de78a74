/*
 * Wraps an int timestamp and sends it as the t parameter on top of the common parameters, to the
 * base URL.
 */
package com.baidu.wenku.usercenter.signin.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class TimestampRequest {
    /**
     * Sent as decimal text via String.valueOf.
     */
    public int timestamp;

    public TimestampRequest(int timestamp) {
        this.timestamp = timestamp;
    }

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> commonParams = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonParams.put("t", String.valueOf(timestamp));
        return commonParams;
    }

    public String buildRequestUrl() {

        return ApiUrls2.baseUrl;
    }
}
