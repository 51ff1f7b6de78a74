/*
 * Sends a single doc_id, fixed at construction, on top of the common parameters to the
 * SERVER-based canUsePath URL.
 */
package com.baidu.student.base.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls.Urls;

import java.util.Map;

public class DocDetailRequest extends NaapiRequestBase {
    public String mDocId;

    public DocDetailRequest(String docId) {
        super();
        this.mDocId = docId;
    }

    @Override
    public Map<String, String> buildFullParamsMap() {
        Map<String, String> params = getCommonParams();
        params.put("doc_id", mDocId);
        return params;
    }

    public String buildRequestUrl() {
        return Urls.SERVER + Urls.canUsePath;
    }
}
