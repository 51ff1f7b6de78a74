/*
 * Builds the URL and parameters for fetching one document's details. It adds the id under "doc_id"
 * to the app's common parameter map.
 */
package com.baidu.wenku.book.bookdetail.data.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class BookDetailRequest {
    public String docId;

    public BookDetailRequest(String docId) {
        this.docId = docId;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.wkBookDetailPath;
    }

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> paramsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        // The "doc_id" entry is set after the common parameters, so it overrides any common entry
        // with that key.
        paramsMap.put("doc_id", this.docId);
        return paramsMap;
    }
}
