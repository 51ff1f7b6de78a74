/*
 * Describes the request for one document's basic info: buildFullParamsMap adds the stored id as
 * docId to the app service's common parameter map, and buildRequestUrl appends a fixed path to the
 * server base.
 */
package com.baidu.student.base.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * 文档基础信息请求参数
 */

public class BasicInfoRequest{

    public String mDocId;

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("docId", mDocId);
        return params;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + "naapi/multi/basicinfo";
    }

    public BasicInfoRequest(String docId){
        mDocId = docId;
    }
}
