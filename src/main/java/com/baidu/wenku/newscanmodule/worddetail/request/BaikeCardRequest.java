/*
 * Builds the URL and parameters for fetching an encyclopedia entry card, adding the keyword as
 * "kw" to the app's common parameter map.
 */
package com.baidu.wenku.newscanmodule.worddetail.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * 百科词条卡片拉取
 */
public class BaikeCardRequest {


    public String keyword;

    public BaikeCardRequest(String keyword) {
        this.keyword = keyword;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + "naapi/book/getbaikelemmacard?";
    }

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> fullParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();

        fullParamsMap.put("kw", keyword);
        return fullParamsMap;
    }
}
