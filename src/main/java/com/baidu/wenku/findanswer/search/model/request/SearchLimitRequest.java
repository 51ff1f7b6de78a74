/*
 * Supplies the parameters and URL for a search-limit call: the parameters are the app service's
 * shared common map, and a fixed path is appended to the configured server base.
 */
package com.baidu.wenku.findanswer.search.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class SearchLimitRequest {
    public SearchLimitRequest() {
    }

    public Map<String, String> getCommonParams() {
        return ServiceLocator.getInstance().getAppService().getCommonParamsMap();
    }

    public String buildUrl() {
        return ApiUrls.Urls.SERVER + "bgk/doc/quedocsearchlimit";
    }
}
