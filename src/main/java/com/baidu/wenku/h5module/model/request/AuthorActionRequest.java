/*
 * Builds a subscribe-author request. The constructor stores an action and an author id, and
 * buildFullParamsMap adds them with a fixed opid to the common parameters bound for the
 * subscribe-author path.
 */
package com.baidu.wenku.h5module.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class AuthorActionRequest {
    public String authorId;
    public String mAction;

    public AuthorActionRequest(String action, String authorId) {
        mAction = action;
        this.authorId = authorId;
    }

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> commonMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        // If the common map is null, nothing is added and null is returned to the caller.
        if (commonMap != null) {
            commonMap.put("opid", "wk_na");
            commonMap.put("author_id", authorId);
            commonMap.put("action", mAction);
        }
        return commonMap;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.subscribeAuthorPath;
    }
}
