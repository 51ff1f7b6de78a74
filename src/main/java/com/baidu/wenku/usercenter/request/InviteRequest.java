/*
 * Supplies the endpoint and parameters for the invitation request sent by InviteUserLoader. The
 * URL is the server base plus the share path, and the parameters are the app's common map, passed
 * on unchanged.
 */
package com.baidu.wenku.usercenter.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
*desc:邀请请求
*/
public class InviteRequest {

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.newSharePath;
    }

    public Map<String, String> buildFullParamsMap() {
        return ServiceLocator.getInstance().getAppService().getCommonParamsMap();
    }
}
