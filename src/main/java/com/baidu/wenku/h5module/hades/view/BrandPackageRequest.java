/*
 * Carries the query, ad id, phone number and verification code for sending a brand package.
 * buildParams puts them into the app's common parameter map, and buildUrl returns the send
 * endpoint on the configured server.
 */
package com.baidu.wenku.h5module.hades.view;

import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * @ClassName BrandPackageRequest
 * @Description 发送 品牌包
 */
public class BrandPackageRequest {
    public String mQuery;
    public String mAdId;
    public String mPhoneNum;
    public String mVerifyCode;

    public BrandPackageRequest(String query, String adId, String phone, String mVerifyCode) {

        this.mQuery = query;
        this.mPhoneNum = phone;
        this.mVerifyCode = mVerifyCode;
        this.mAdId = adId;
    }

    public Map<String, String> buildParams() {
        Map<String, String> aliasValue = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        aliasValue.put("query", mQuery);
        aliasValue.put("ad_id", mAdId);
        aliasValue.put("phone", mPhoneNum);
        aliasValue.put("vcode", mVerifyCode);
        // The device cuid is read from the statistics service each time buildParams runs rather
        // than being stored on the request.
        aliasValue.put("cuid", StatisticsApi.getCuid(ServiceLocator.getInstance().getAppService().getAppContext()));

        return aliasValue;
    }

    public String buildUrl() {
        return ApiUrls.Urls.SERVER + "bgk/ads/sendbrandpackageinfo";
    }

}
