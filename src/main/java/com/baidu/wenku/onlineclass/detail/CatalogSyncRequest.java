/*
 * Supplies the parts of a catalog sync request: the endpoint URL under the server base, a JSON
 * body built for one scene, and that same scene identifier.
 */
package com.baidu.wenku.onlineclass.detail;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.SearchResultParser;

public class CatalogSyncRequest {
    public CatalogSyncRequest() {
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + "gsula/sula/syncmrecall";
    }

    public String buildJsonParams() {
        // Uses the same scene literal that getSceneId returns, so the two must be changed
        // together.
        return SearchResultParser.buildSceneRequestBody("stWenKuNaOLClassCatalog");
    }

    public String getSceneId() {
        return "stWenKuNaOLClassCatalog";
    }
}
