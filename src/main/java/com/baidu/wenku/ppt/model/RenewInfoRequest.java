/*
 * Holds a document id and title and turns them into an endpoint URL and a parameter map for a
 * reader renew-info request. The URL and the map are built by separate calls.
 */
package com.baidu.wenku.ppt.model;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * PPT阅读器必要的业务参数构建类, 用于构造请求业务的 URL/Parameters.
 */
public class RenewInfoRequest {

    public String mDocId; // doc文档id

    public String mDocTitle; // 文档名称


    /**
     * 构造器
     * @param docId
     * @param docTitle
     */
    public RenewInfoRequest(String docId,String docTitle) {
        mDocId = docId;
        mDocTitle = docTitle;
    }

    /**
     * 拼接请求 URL: SERVER + 接口路径
     */
    public String buildRequestUrl() {
        // The path ends with a question mark, so the parameters are expected to be appended
        // straight after it.
        return ApiUrls.Urls.SERVER + "bgk/doc/readerrenewinfo?";
    }

    /**
     * 业务参数组装
     */
    public Map<String, String> buildFullParamsMap() {

        // Starts from the app's shared common parameter map and puts three entries into that same
        // map, so any existing docId, query or source keys are overwritten; the title is sent
        // under the key query.
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("docId", mDocId);
        params.put("query", mDocTitle);
        params.put("source", "reader");
        return params;
    }
}
