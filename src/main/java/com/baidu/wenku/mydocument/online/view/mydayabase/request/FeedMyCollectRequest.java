/*
 * Builds the paged request for the user's favorited feed items. Callers set the page with
 * setPageNum, then read buildUrl and buildMap.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class FeedMyCollectRequest {
    public String pageNum;
    public String rowNum;

    public FeedMyCollectRequest setPageNum(String pn) {
        this.pageNum = pn;
        return this;
    }

    public String buildUrl() {
        return ApiUrls.Urls.SERVER + "naapi/ststream/feedmycollect";
    }

    /**
     * rowNum has no setter, so rn carries whatever was assigned to the public field, which is null
     * by default.
     */
    public Map<String, String> buildMap() {
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("pn", pageNum);
        params.put("rn", rowNum);
        return params;
    }
}
