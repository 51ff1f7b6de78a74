/*
 * Supplies the unsigned task-status request: the server base joined with the status path, and the
 * app's common parameter map returned unchanged.
 */
package com.baidu.wenku.book.bookshoptask.data.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class BaseParamsRequest {
    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.wknovelTaskStatusPath;
    }

    public Map<String, String> buildFullParamsMap() {
        return ServiceLocator.getInstance().getAppService().getCommonParamsMap();
    }
}
