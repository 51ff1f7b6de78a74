/*
 * Request for the endpoint that gives VIP to newly registered users. It sends the common
 * parameters plus a "z" value obtained from ZidHelper.
 */
package com.baidu.student.base.request;

import com.baidu.student.WKApplication;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import service.passport.utils.ZidHelper;

import java.util.Map;

/**
 * 新注册用户赠送vip
 */
public class NewUserVipRequest extends NaapiRequestBase {

    @Override
    public Map<String, String> buildFullParamsMap() {
        Map<String, String> params = getCommonParams();
        try {
            String zId = ZidHelper.getZid(WKApplication.instance().getApplicationContext(), 5000);
            // If obtaining the value throws, the request still goes out, only without "z".
            params.put("z", zId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + "bgk/activity/sendnewuservip";
    }
}
