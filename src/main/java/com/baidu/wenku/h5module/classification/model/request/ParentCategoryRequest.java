/*
 * Builds a request for the categories under one parent. It adds parent_id and a fixed goods_type
 * to the common parameters and targets the server base joined with docClassNewPath.
 */
package com.baidu.wenku.h5module.classification.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * 分类逻辑，父分类请求
 */

public class ParentCategoryRequest {
    public String parentId = "0";

    /**
     * Overwrites the "0" default even when parentId is null or empty, so that value is sent as is.
     */
    public ParentCategoryRequest(String parentId) {
        this.parentId = parentId;
    }

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> paramMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        paramMap.put("parent_id", parentId);
        paramMap.put("goods_type", "60");
        return paramMap;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.docClassNewPath;
    }
}
