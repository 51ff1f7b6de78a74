/*
 * Builds the tab-list request. buildUrl appends a fixed path to ApiUrls.Urls.SERVER, and
 * getRequestParams adds onlyTab=1 to the app's common parameter map before returning it.
 */
package com.baidu.wenku.h5module.view.activity.homerecommend;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class HomeRecommendRequest {

    public Map<String, String> getRequestParams() {
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("onlyTab", "1");
        return params;
    }

    public String buildUrl() {
        return ApiUrls.Urls.SERVER + "bgk/strec/doclist";
    }
}
