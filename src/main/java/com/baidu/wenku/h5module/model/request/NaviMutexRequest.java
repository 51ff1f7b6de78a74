/*
 * Builds a request to the navipmutex user path that carries only the common parameters, with
 * nothing added to them.
 */
package com.baidu.wenku.h5module.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class NaviMutexRequest {
    public
    String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + "naapi/user/navipmutex?";
    }

    public Map<String, String> buildFullParamsMap() {
        return ServiceLocator.getInstance().getAppService().getCommonParamsMap();
    }
}
