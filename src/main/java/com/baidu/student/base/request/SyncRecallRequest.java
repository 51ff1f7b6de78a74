/*
 * Describes the Android network check configuration request: the sync recall URL, a body built for
 * the scene, and the scene id used to read the response.
 */
package com.baidu.student.base.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;

public class SyncRecallRequest {

    public String buildRequestUrl() {
        String requestUrl = ApiUrls.Urls.SERVER + "gsula/sula/syncmrecall";
        return requestUrl;
    }

    //get net check config
    public String buildJsonParams() {
        // This literal must match getSceneId, since the response item is looked up by that id.
        return SearchResultParser.buildSceneRequestBody("stAppAndroidNetCheckConfig");
    }

    public String getSceneId() {
        return "stAppAndroidNetCheckConfig";
    }
}
