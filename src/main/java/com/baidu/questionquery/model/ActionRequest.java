/*
 * Builds a request made of the app's common parameters plus one action name, aimed at the invite
 * search time path on the server.
 */
package com.baidu.questionquery.model;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class ActionRequest{
    public String action;

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Writes the action into the map the app service returns, replacing any "action" entry already
     * in it.
     */
    public Map<String, String> buildFullParamsMap() {
        Map<String,String> commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonParamsMap.put("action",action);
        return commonParamsMap;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.inviteSearchTimePath;
    }
}
