/*
 * Holds one sign-in attempt, its type plus optional verification code and input, and turns it into
 * request parameters for the sign-in URL.
 */
package com.baidu.wenku.usercenter.signin.request;

import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class SignInRequest {
    public int signinType;
    public String verifyCode;
    public String verifyInput;

    public SignInRequest(int signinType, String verifyCode, String verifyInput) {
        this.signinType = signinType;
        this.verifyCode = verifyCode;
        this.verifyInput = verifyInput;
    }

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> commonParams = ServiceLocator.getInstance().getAppService().buildCommonParamsMap(false);
        commonParams.put("signin", String.valueOf(signinType));
        // TextUtils.isEmpty is true for null and empty strings, so blank verification values are
        // left out of the map.
        if (!TextUtils.isEmpty(verifyCode)) {
            commonParams.put("v_code", verifyCode);
        }
        if (!TextUtils.isEmpty(verifyInput)) {
            commonParams.put("v_input", verifyInput);
        }
        commonParams.put("signVer", "2");
        // Added last, so any sign parameter whose key matches one set above replaces that value.
        commonParams.putAll(ServiceLocator.getInstance().getAppService().getSignParamsMap());
        return commonParams;
    }

    public String buildRequestUrl() {
        return ApiUrls2.signInUrl;
    }
}
