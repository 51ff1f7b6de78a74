/*
 * Builds the GET URL and query parameters for the answer usefulness call; setType must run before
 * buildMap, as AnswerDataSource does, or type is put as null.
 */
package com.baidu.wenku.onlineclass.base.data.answer.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class AnswerUsefulRequest {
    public String answerId;
    public String mType;
    public AnswerUsefulRequest(String answerId) {
        this.answerId = answerId;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public String buildUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.answerUsefulPath;
    }

    public Map<String, String> buildMap() {
        Map<String, String> mapRequest = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        // Both keys are added to the app service's common parameter map.
        mapRequest.put("answer_id", answerId);
        mapRequest.put("type",mType);
        return mapRequest;
    }
}
