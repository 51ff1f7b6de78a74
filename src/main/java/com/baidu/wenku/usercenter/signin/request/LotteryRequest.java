/*
 * Builds the signed parameter map and URL for the lottery endpoint; the token is a hash from
 * NumberFormatUtils.md5 over the salted bean_tag, action and timestamp, and action and t are also
 * sent alongside it.
 */
package com.baidu.wenku.usercenter.signin.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.NumberFormatUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class LotteryRequest {
    public Map<String, String> buildSignedParamsMap(int action, String bean_tag) {
        // Unix time in seconds; the same value goes into the token and the t parameter, so both
        // must come from this one reading.
        long t = System.currentTimeMillis() / 1000;

        // 签名 token：md5(盐 + 参数 + 盐)
        String token = NumberFormatUtils.md5("SIGN_SALT_PLACEHOLDER&bean_tag=" + bean_tag + "&action=" + action + "&t=" + t + "&SIGN_SALT_PLACEHOLDER");
        Map<String, String> commonParams = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonParams.put("na_uncheck", "1");
        commonParams.put("signVer", "2");
        commonParams.put("action", action + "");
        commonParams.put("t", t + "");
        commonParams.put("token", token);
        return commonParams;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + "naapi/wkbean/lottery?";
    }
}
