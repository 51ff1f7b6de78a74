/*
 * Describes a search-entrance configuration query to the shared scene-recall endpoint. Its JSON
 * body and scene id both use stAppSearchOperationEntranceCfg.
 */
package com.baidu.wenku.h5module.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;

public class SearchEntranceConfigRequest {
    public
    String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + "gsula/sula/syncmrecall";
    }

    public String buildJsonParams() {
        return SearchResultParser.buildSceneRequestBody("stAppSearchOperationEntranceCfg");
    }

    public String getSceneId() {
        return "stAppSearchOperationEntranceCfg";
    }
}
