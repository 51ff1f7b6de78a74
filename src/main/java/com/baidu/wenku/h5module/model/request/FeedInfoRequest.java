/*
 * Builds a feed-info request for the feed-info path, which sits under bgk rather than naapi. The
 * stored item id and isMeta flag are added as nid and isMeta to the common parameters.
 */
package com.baidu.wenku.h5module.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class FeedInfoRequest {
    public String isMeta;
    public String mNid;

    public FeedInfoRequest(String nid, String isMeta) {
        mNid = nid;
        this.isMeta = isMeta;
    }

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> commonMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonMap.put("nid", mNid);
        commonMap.put("isMeta", isMeta);
        return commonMap;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + "bgk/ststream/feedinfo?";
    }
}
