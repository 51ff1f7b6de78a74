package com.baidu.wenku.keke.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * 科科的技能列表（data.skills）
 */
public class KeKeFuncsRequest {
    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + "naapi/keke/skills?";
    }

    public Map<String, String> buildFullParamsMap() {
        return ServiceLocator.getInstance().getAppService().getCommonParamsMap();
    }
}
