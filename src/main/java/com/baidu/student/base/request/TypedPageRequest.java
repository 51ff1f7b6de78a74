/*
 * Builds a paged listing request for the lunwenMyDownloadPath URL, sending type, pn and rn as
 * given on top of the common parameters.
 */
package com.baidu.student.base.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls.Urls;

import java.util.Map;

public class TypedPageRequest extends NaapiRequestBase {

    public String mType;
    public String pageNumber;
    /**
     * All three are strings passed through untouched, with no range check on the page or row
     * values.
     */
    public String rowCount;

    public TypedPageRequest(String type, String pageNumber, String rowCount) {
        super();
        this.mType = type;
        this.pageNumber = pageNumber;
        this.rowCount = rowCount;
    }

    @Override
    public Map<String, String> buildFullParamsMap() {
        Map<String, String> params = getCommonParams();
        params.put("type", mType);
        params.put("pn", pageNumber);
        params.put("rn", rowCount);
        return params;
    }

    public String buildRequestUrl() {
        return Urls.SERVER + Urls.lunwenMyDownloadPath;
    }
}
