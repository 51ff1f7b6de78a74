/*
 * Builds the config request: the form endpoint URL on the configured server, plus a single fixed
 * id parameter sent with it.
 */
package com.baidu.wenku.aicollectmodule.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class AiPageConfigRequest {
    public AiPageConfigRequest() {
    }

    /**
     * 构造请求参数
     */
    public Map<String, String> buildFullParamsMap() {
        Map<String, String> fullParams = new HashMap<>();
        fullParams.put("id", "st_wenku_na_android_tool_580");

        return fullParams;
    }

    /**
     * 构造请求的url
     */
    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.getFormPath;
    }
}
