/*
 * Builds the read-task request: the server base plus the read-task path, and the common parameter
 * map with an added sign entry computed from the device cuid and a fixed salt.
 */
package com.baidu.wenku.book.bookshoptask.data.request;

import com.baidu.wenku.mtjservicecomponent.StatisticsApi;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import component.toolkit.utils.encrypt.MD5;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class SignedParamsRequest {
    /**
     * Appended after the cuid before hashing, so changing it changes every sign value sent.
     */
    public String signSalt = "hcHBfbm92Z";

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.wknovelReadTaskPath;
    }

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        String cuid = StatisticsApi.getCuid(ServiceLocator.getInstance().getAppService().getAppContext());
        // The request signature is the md5 of "cuid=" + device cuid + salt
        commonParamsMap.put("sign", MD5.md5("cuid=" + cuid + this.signSalt));
        return commonParamsMap;
    }
}
