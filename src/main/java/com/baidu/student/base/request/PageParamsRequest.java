/*
 * Requests one page of the user's contributions: the page number and row count given at
 * construction are added to the common parameters as pn and rn.
 */
package com.baidu.student.base.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;

import java.util.Map;

public class PageParamsRequest extends NaapiRequestBase {

    public String pageNum;
    public String rowNum;

    public PageParamsRequest(String pn, String rn) {
        pageNum = pn;
        rowNum = rn;
    }

    @Override
    public Map<String, String> buildFullParamsMap() {
        Map<String, String> params = getCommonParams();
        // Values are passed through as strings, unchecked; a null is put as is.
        params.put("pn", pageNum);
        params.put("rn", rowNum);
        return params;
    }

    @Override
    public String buildRequestUrl() {
        return ApiUrls2.myContributionUrl;
    }

}
