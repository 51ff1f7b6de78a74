package com.baidu.wenku.keke.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import java.util.HashMap;
import java.util.Map;

/**
 * 科科的引导文案配置（data.form_data）
 */
public class GuideCopyRequest {
    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.getFormPath;
    }

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> fullParams = new HashMap<>();
        fullParams.put("id", "st_wenku_na_android_keke_guide");
        return fullParams;
    }
}
