/*
 * Request for the float ball configuration endpoint.
 */
package com.baidu.student.base.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class FloatBallRequest extends NaapiRequestBase {

    @Override
    public Map<String, String> buildFullParamsMap() {
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        return params;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + "bgk/config/floatball";
    }
}
