/*
 * Describes an integration-tabs query to the shared scene-recall endpoint. The JSON body and the
 * scene id both use the one scene name, stWKAppIntegrationTabs.
 */
package com.baidu.wenku.h5module.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;

public class IntegrationTabsRequest {
    public
    String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + "gsula/sula/syncmrecall";
    }

    public String buildJsonParams() {
        return SearchResultParser.buildSceneRequestBody("stWKAppIntegrationTabs");
    }

    public String getSceneId() {
        return "stWKAppIntegrationTabs";
    }
}
