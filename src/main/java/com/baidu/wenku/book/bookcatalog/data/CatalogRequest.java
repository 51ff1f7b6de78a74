/*
 * Builds the parameters and URL for a catalog request for one document: the app's common parameter
 * map plus doc_id, sent to the configured server joined with the catalog path.
 */
package com.baidu.wenku.book.bookcatalog.data;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class CatalogRequest {
    public String mDocId;

    public CatalogRequest(String docId) {
        this.mDocId = docId;
    }

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> map = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        map.put("doc_id", mDocId);
        return map;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.catalogsPath;
    }
}
