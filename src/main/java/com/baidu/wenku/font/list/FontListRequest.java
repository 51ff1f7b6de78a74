/*
 * Builds the font list request: the URL is the ApiUrls server base plus the sync path, and the
 * parameters are the app's common parameter map with "_services" set to "wkFontInfo", the root key
 * that FontListManager parses.
 */
package com.baidu.wenku.font.list;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class FontListRequest {

    public FontListRequest() {
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.syncPath;
    }

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> paramsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        paramsMap.put("_services", "wkFontInfo");
        return paramsMap;
    }
}
