/*
 * Holds no state. It points at syncmrecall and uses the stWKNaBeanSignPara scene both for the JSON
 * body and as the returned scene id.
 */
package com.baidu.student.base.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls.Urls;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;

public class WKNaBeanSignRequest {

    public String buildRequestUrl() {
        return Urls.SERVER + "gsula/sula/syncmrecall";
    }

    public String buildJsonParams() {
        return SearchResultParser.buildSceneRequestBody("stWKNaBeanSignPara");
    }

    public String getSceneId() {
        return "stWKNaBeanSignPara";
    }

}
