/*
 * Builds the detail request for one question. The qid plus fixed action and type values are added
 * to the common parameters and sent to the question detail path.
 */
package com.baidu.questionquery.model;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class QuestionInfoRequest {
    public String qid;

    public QuestionInfoRequest(String qid) {
        this.qid = qid;
    }

    /**
     * Overwrites any qid, action or type entries already present in the common map.
     */
    public Map<String, String> buildFullParamsMap() {
        Map<String,String> commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonParamsMap.put("qid",qid);
        commonParamsMap.put("action","info");
        commonParamsMap.put("type", "bdjson");
        return commonParamsMap;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.queDetailPath;
    }
}
