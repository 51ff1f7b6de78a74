/*
 * Builds a paged list request: the shared parameters plus pn for the page number and rn for the
 * page size, sent to ApiUrls.Urls.myImportPath.
 */
package com.baidu.student.base.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import java.util.Map;

/**
 * 分页请求参数
 */
public class PagedRequest extends NaapiRequestBase {

    /**
     * 页数
     */
    public int pageNum = 0;
    /**
     * 每页数据量
     */
    public int pageSize = 20;

    @Override
    public Map<String, String> buildFullParamsMap() {
        Map<String, String> params = getCommonParams();
        params.put("pn", String.valueOf(pageNum));
        params.put("rn", String.valueOf(pageSize));
        return params;
    }

    /**
     * Values are sent as given; the field defaults of 0 and 20 are always replaced here.
     */
    public PagedRequest(int pageNo, int pageSize){
        super();
        this.pageNum = pageNo;
        this.pageSize = pageSize;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.myImportPath;
    }
}
