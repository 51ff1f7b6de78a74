/*
 * Builds the main page request: it takes the common parameters, adds act=main, and sends them to
 * the server base joined with jingpinCategoryPath.
 */
package com.baidu.wenku.h5module.classification.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class MainPageRequest {

    public MainPageRequest() {
    }

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> paramMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        paramMap.put("act", "main");
        return paramMap;
    }

    /**
     * The URL is fixed and does not depend on any state of this object.
     */
    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.jingpinCategoryPath;
    }
}
