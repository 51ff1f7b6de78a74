/*
 * Supplies the parameters for the day-learning window config call, taken from the app service's
 * common map built with false, and the URL formed from the server base plus that window path.
 */
package com.baidu.wenku.usercenter.signin.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class ConfigRequest {
    public Map<String, String> buildFullParamsMap() {
        return ServiceLocator.getInstance().getAppService().buildCommonParamsMap(false);
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.dayLearningWindowPath;
    }
}
