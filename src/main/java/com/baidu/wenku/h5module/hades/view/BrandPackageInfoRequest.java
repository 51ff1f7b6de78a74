/*
 * Describes a request for one ad's brand package info: buildParams adds the ad id to the app's
 * common parameter map, and buildUrl joins the configured server base with the fixed endpoint
 * path.
 */
package com.baidu.wenku.h5module.hades.view;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * @ClassName BrandPackageInfoRequest
 * @Description 获取品牌包信息
 */

public class BrandPackageInfoRequest {
    public String mAdId;

    public BrandPackageInfoRequest(String adId) {
        this.mAdId = adId;
    }

    public Map<String, String> buildParams() {
        Map<String, String> aliasValue = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        aliasValue.put("ad_id", mAdId);
        return aliasValue;
    }

    public String buildUrl() {
        return ApiUrls.Urls.SERVER + "bgk/ads/getbrandpackageinfo";
    }

}
