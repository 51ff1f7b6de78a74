/*
 * Builds the GET URL and query parameters for the answer detail call that AnswerDataSource makes.
 */
package com.baidu.wenku.onlineclass.base.data.answer.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class AnswerDetailRequest {
    public String bookId;
    public AnswerDetailRequest(String bookId) {
        this.bookId = bookId;
    }

    public String buildUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.answerInfoPath;
    }

    public Map<String, String> buildMap() {
        // Starts from the app service's common parameter map and adds the stored ID under
        // answer_id.
        Map<String, String> mapRequest = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        mapRequest.put("answer_id", bookId);
        return mapRequest;
    }
}
