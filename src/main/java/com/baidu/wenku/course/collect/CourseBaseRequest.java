/*
 * Builds the course collection request: the URL is the server root followed by the collect path,
 * and the parameters are the app's shared common parameter map.
 */
package com.baidu.wenku.course.collect;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class CourseBaseRequest {
    public String buildUrl() {
        StringBuilder sbServer = new StringBuilder();
        sbServer.append(ApiUrls.Urls.SERVER);
        sbServer.append(ApiUrls.Urls.courseCollectPath);
        return sbServer.toString();
    }

    public Map<String, String> buildMap() {
        return ServiceLocator.getInstance().getAppService().getCommonParamsMap();
    }
}
