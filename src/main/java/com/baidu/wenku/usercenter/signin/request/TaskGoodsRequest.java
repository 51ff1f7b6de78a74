/*
 * Builds the parameters and URL for fetching task goods, adding a fixed task id and task type and
 * the na_uncheck flag to the common parameter map.
 */
package com.baidu.wenku.usercenter.signin.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class TaskGoodsRequest {
    public Map<String, String> buildFullParamsMap() {
        Map<String, String> commonParams = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonParams.put("task_id", "103");
        commonParams.put("task_type", "2");
        commonParams.put("na_uncheck", "1");
        return commonParams;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + "naapi/task/gettaskgoods?";
    }
}
