/*
 * Describes the sula config request for the stAppMainPageConfigV300 scene: the syncmrecall path
 * under ApiUrls.Urls.SERVER, and a body built by SearchResultParser.
 */
package com.baidu.wenku.uniformcomponent.model.sula.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;

/**
 * stAppMainPageConfigV300 scene 的 sula 配置请求。
 */
public class SulaMainPageRequest {
    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + "gsula/sula/syncmrecall";
    }

    public String buildJsonParams() {
        return SearchResultParser.buildSceneRequestBody("stAppMainPageConfigV300");
    }

    /**
     * This must match the literal in buildJsonParams, as each is its own constant.
     */
    public String getSceneId() {
        return "stAppMainPageConfigV300";
    }
}
