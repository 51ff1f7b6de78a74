/*
 * Supplies the filter request. The URL is the server base joined to the answer class path, and the
 * query parameters are the app service's common parameter map.
 */
package com.baidu.wenku.findanswer.filter.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls.Urls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * 筛选项的网络请求
 */
public class FilterRequest {

    public String buildUrl() {
        return Urls.SERVER + Urls.answerClassV2Path;
    }

    public Map<String, String> buildMap() {
        return ServiceLocator.getInstance().getAppService().getCommonParamsMap();
    }
}
