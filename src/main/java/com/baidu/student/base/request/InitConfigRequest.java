/*
 * Supplies the app's common parameters and the initconfig endpoint on the configured server;
 * unlike most requests here, it uses the app service rather than a request base class.
 */
package com.baidu.student.base.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class InitConfigRequest {

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        return params;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + "bgk/config/initconfig";
    }
}
