/*
 * Builds a reader renew-info request for a document: a fixed endpoint on the server base path,
 * plus the common app parameters with the doc id, title and a fixed reader source.
 */
package com.baidu.wenku.bdreader.base.params;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class ReaderRenewParams {
    public String mDocId;
    public String mDocTitle;

    public ReaderRenewParams(String docId, String docTitle) {
        this.mDocId = docId;
        this.mDocTitle = docTitle;
    }


    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + "bgk/doc/readerrenewinfo?";
    }


    public Map<String, String> buildFullParamsMap() {
        Map commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonParamsMap.put("docId", this.mDocId);
        // The title is sent under the query key.
        commonParamsMap.put("query", this.mDocTitle);
        commonParamsMap.put("source", "reader");
        return commonParamsMap;
    }
}
