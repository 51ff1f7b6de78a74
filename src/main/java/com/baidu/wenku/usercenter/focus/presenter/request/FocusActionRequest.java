/*
 * Builds the URL and form fields for a focus action on one author. The fields are the app's common
 * parameters plus action, author_id and fixed opid and na_uncheck values.
 */
package com.baidu.wenku.usercenter.focus.presenter.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class FocusActionRequest {
    private String action;
    private String authorId;

    public FocusActionRequest(String action, String authorId) {
        this.action = action;
        this.authorId = authorId;
    }

    public String buildUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.subscribeAuthorPath;
    }

    public Map<String, String> buildMap() {
        // Starts from the map returned by the app service and adds this request's fields to it.
        Map<String, String> map = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        map.put("action", this.action);
        map.put("opid", "wk_na");
        // Sent as the string "1".
        map.put("na_uncheck", String.valueOf(1));
        map.put("author_id", this.authorId);
        LogUtils2.e(map.toString());
        return map;
    }
}
