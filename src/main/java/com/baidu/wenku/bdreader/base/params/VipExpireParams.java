/*
 * Builds a stateless VIP-expiry control request: a fixed endpoint on the server base path and the
 * common app parameters with na_uncheck set to 1.
 */
package com.baidu.wenku.bdreader.base.params;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class VipExpireParams {

    public VipExpireParams() {
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + "naapi/wkpay/vipexpirecontrol?";
    }

    public Map<String, String> buildFullParamsMap() {
        Map commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonParamsMap.put("na_uncheck", "1");
        return commonParamsMap;
    }
}
