/*
 * Requests one page of the user's downloads, built the same way as the collection query. It adds
 * the page number and row count under the pnKey and rnKey names.
 */
package com.baidu.student.base.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;

import java.util.Map;

public class QueryPageV2Request extends NaapiRequestBase {

    public String QUERY = "query";
    /**
     * The keys can be reassigned per instance before the map is built.
     */
    public String pnKey = "pn";
    public String rnKey = "rn";
    public String pageNum;
    public String rowNum;

    public QueryPageV2Request(String pn, String rn) {
        pageNum = pn;
        rowNum = rn;
    }

    @Override
    public Map<String, String> buildFullParamsMap() {
        Map<String, String> params = getCommonParams();
        params.put(pnKey, pageNum);
        params.put(rnKey, rowNum);
        return params;
    }

    @Override
    public String buildRequestUrl() {
        return ApiUrls2.myDownloadUrl;
    }

}
