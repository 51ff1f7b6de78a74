/*
 * Builds a request that sends the app's common parameters, plus an action value, to the
 * pay-auth-cancel path on the server.
 */
package com.baidu.wenku.h5module.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class ActionRequest {
    public ActionRequest() {
    }

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> commonMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        // The action value is fixed, and no constructor argument can change it.
        commonMap.put("action", "2");
        return commonMap;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.naPayAuthCancelPath;
    }
}
