/*
 * Targets the syncmrecall endpoint with the stAppReaderMenuConfig scene, which is used both to
 * build the JSON body and as the returned scene id. The class holds no other state.
 */
package com.baidu.student.base.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls.Urls;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;

public class SyncRecallConfigRequest {

    public String buildRequestUrl() {
        return Urls.SERVER + "gsula/sula/syncmrecall";
    }

    public String buildJsonParams() {
        return SearchResultParser.buildSceneRequestBody("stAppReaderMenuConfig");
    }

    public String getSceneId() {
        return "stAppReaderMenuConfig";
    }

}
