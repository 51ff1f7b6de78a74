/*
 * Builds a task-verification request for the task-goods path. The two verification-code values and
 * the task type and id are added to the common parameters in one call.
 */
package com.baidu.wenku.h5module.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class TaskVerifyRequest {
    public TaskVerifyRequest() {
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.taskGoodsPath;
    }

    /**
     * Takes its arguments in the same order as the keys vcode_in, vcode_str, task_type and
     * task_id.
     */
    public Map<String, String> buildTaskVerifyParams(String vcodeIn, String vcodeStr, String taskType, String taskId) {
        Map<String, String> commonParams = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonParams.put("vcode_in", vcodeIn);
        commonParams.put("vcode_str", vcodeStr);
        commonParams.put("task_type", taskType);
        commonParams.put("task_id", taskId);
        return commonParams;
    }
}
