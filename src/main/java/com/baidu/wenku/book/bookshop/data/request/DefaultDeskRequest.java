/*
 * Builds a request to SERVER joined with getFormPath, whose parameters are the app's common map
 * with a fixed id added.
 */
package com.baidu.wenku.book.bookshop.data.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls.Urls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * 默认书桌
 *
 */
public class DefaultDeskRequest {

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> paramsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        // A null common map is returned as is, without the id.
        if (null != paramsMap) {
            paramsMap.put("id", "st_wk_reader_default_desk_books");
        }
        return paramsMap;
    }

    public String buildRequestUrl() {
        String url = Urls.SERVER + Urls.getFormPath;
        return url;
    }
}
