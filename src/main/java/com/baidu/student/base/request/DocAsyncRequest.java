/*
 * Builds a request for one document by doc_id, adding method=async to the common parameters and
 * sending it to the SERVER-based orgVipDownloadPath URL.
 */
package com.baidu.student.base.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls.Urls;

import java.util.Map;

public class DocAsyncRequest extends NaapiRequestBase {
    public String mDocId;

    public DocAsyncRequest(String docId) {
        super();
        this.mDocId = docId;
    }

    @Override
    public Map<String, String> buildFullParamsMap() {
        // The two keys below are added on top of the base class's common parameters.
        Map<String, String> params = getCommonParams();
        params.put("doc_id", mDocId);
        params.put("method", "async");
        return params;
    }

    public String buildRequestUrl() {
        return Urls.SERVER + Urls.orgVipDownloadPath;
    }
}
