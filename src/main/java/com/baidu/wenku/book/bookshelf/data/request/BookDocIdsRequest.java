/*
 * Carries a doc-id string for the server's book-desk update endpoint: buildFullParamsMap adds it
 * as "doc_ids" to the app's common parameter map, and buildRequestUrl joins the server base with
 * the update path.
 */
package com.baidu.wenku.book.bookshelf.data.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class BookDocIdsRequest {
    public String docIds;

    public BookDocIdsRequest(String docIds) {
        this.docIds = docIds;
    }

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> map = ServiceLocator.getInstance()
                .getAppService().getCommonParamsMap();
        map.put("doc_ids", this.docIds);
        return map;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER
                + ApiUrls.Urls.bookDeskUpdatePath;
    }
}
