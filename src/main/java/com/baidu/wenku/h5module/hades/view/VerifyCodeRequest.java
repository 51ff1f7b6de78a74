/*
 * Asks the server to send a verification code to a phone number. buildParams signs the request
 * with an MD5 token built from phone, cuid and salt, and buildUrl gives the endpoint on the
 * configured server.
 */
package com.baidu.wenku.h5module.hades.view;

import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import component.toolkit.utils.encrypt.MD5;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * 获取验证码
 */
public class VerifyCodeRequest {
    public String mPhone;
    public String tokenSalt = "YOUR_TOKEN_SALT";

    public VerifyCodeRequest(String phone) {
        this.mPhone = phone;
    }

    public Map<String, String> buildParams() {
        Map<String, String> aliasValue = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        String cuid = StatisticsApi.getCuid(ServiceLocator.getInstance().getAppService().getAppContext());
        // The digest depends on the concatenation order phone, cuid, salt, so reordering the parts
        // changes every token.
        String token = MD5.md5(mPhone + cuid + tokenSalt);
        aliasValue.put("token", token);
        aliasValue.put("cuid", cuid);
        aliasValue.put("phone", mPhone);
        return aliasValue;
    }

    public String buildUrl() {
        return ApiUrls.Urls.SERVER + "bgk/ads/sendvcode";
    }

}
