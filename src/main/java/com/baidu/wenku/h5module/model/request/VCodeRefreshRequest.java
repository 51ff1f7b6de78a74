package com.baidu.wenku.h5module.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * Asks the task center for a new verification code image.
 */
public class VCodeRefreshRequest {
    public VCodeRefreshRequest() {
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.taskVcodePath;
    }

    public Map<String, String> buildVCodeRefreshParams() {
        return ServiceLocator.getInstance().getAppService().getCommonParamsMap();
    }
}
