/*
 * Describes a hot-words query to the shared scene-recall endpoint. The JSON body and the scene id
 * both use the same scene name, stWenKuHotWords.
 */
package com.baidu.wenku.h5module.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;

public class HotWordsRequest {
    public
    String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + "gsula/sula/syncmrecall";
    }

    public String buildJsonParams() {
        return SearchResultParser.buildSceneRequestBody("stWenKuHotWords");
    }

    public String getSceneId() {
        return "stWenKuHotWords";
    }
}
