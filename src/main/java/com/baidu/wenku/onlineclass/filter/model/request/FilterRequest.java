/*
 * Builds the filter endpoint address from the configured server plus the answer-class path, with
 * parameters from the app's common parameter map.
 */
package com.baidu.wenku.onlineclass.filter.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class FilterRequest {
    public String buildUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.answerClassV2Path;
    }

    public Map<String, String> buildMap() {
        return ServiceLocator.getInstance().getAppService().getCommonParamsMap();
    }
}
