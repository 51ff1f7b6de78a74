package com.baidu.wenku.uniformcomponent.api;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * Asks the server whether the logged-in account is flagged as abnormal. The answer parses into
 * ForbidModel.
 */
public class AccountStatusRequest {
    public static final String ACCOUNT_STATUS_PATH = "naapi/user/forbidinfo?";

    public String buildUrl() {
        return ApiUrls.Urls.SERVER + ACCOUNT_STATUS_PATH;
    }

    public Map<String, String> buildParamsMap() {
        return ServiceLocator.getInstance().getAppService().getCommonParamsMap();
    }
}
