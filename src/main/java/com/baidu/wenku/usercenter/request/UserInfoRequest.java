/*
 * Builds the user info request. The getinfo URL ends in a question mark, and the parameters are
 * the app's common map plus last_time.
 */
package com.baidu.wenku.usercenter.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * 用户信息
 */
public class UserInfoRequest {
    public long lastTime;

    public UserInfoRequest(long lastTime) {
        this.lastTime = lastTime;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + "bgk/user/getinfo?";
    }

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> paramsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        // last_time is sent as decimal text, so 1500 becomes "1500". The put writes straight into
        // the map the app service returned.
        paramsMap.put("last_time", String.valueOf(lastTime));
        return paramsMap;
    }
}
