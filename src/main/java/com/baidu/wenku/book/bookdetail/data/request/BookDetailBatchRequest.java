/*
 * Builds the URL and query parameters for fetching details of several documents in one call. The
 * ids go in as one string under "doc_ids".
 */
package com.baidu.wenku.book.bookdetail.data.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class BookDetailBatchRequest {
    private String docIds;

    public BookDetailBatchRequest(String docIds) {
        this.docIds = docIds;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.wkBookDetailsPath;
    }

    public Map<String, String> buildFullParamsMap() {
        // The app's common parameters come first, and the id entry is then added to that same map.
        Map<String, String> paramsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        paramsMap.put("doc_ids", this.docIds);
        return paramsMap;
    }
}
