/*
 * Describes the scene-sync request for the user center page configuration. It uses a fixed path on
 * the server base and a JSON body built for the scene stAppNewUserCenterConfig.
 */
package com.baidu.wenku.usercenter.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;

public class PageConfigRequest {

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + "gsula/sula/syncmrecall";
    }

    /**
     * 构建JSON参数
     */
    public String buildJsonParams() {
        return SearchResultParser.buildSceneRequestBody("stAppNewUserCenterConfig");
    }

    /**
     * Returns the same scene name that buildJsonParams encodes into the body.
     */
    public String getSceneId() {
        return "stAppNewUserCenterConfig";
    }
}
