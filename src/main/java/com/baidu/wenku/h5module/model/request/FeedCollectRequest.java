/*
 * Builds a request that collects one feed item. The constructor stores its id and type, and
 * buildFullParamsMap adds them as nid and type to the common parameters for the feed-collect path.
 */
package com.baidu.wenku.h5module.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class FeedCollectRequest {
    public String mNid;
    public String mType;

    public FeedCollectRequest(String nid, String type) {
        mNid = nid;
        mType = type;
    }

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> commonMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonMap.put("nid", mNid);
        commonMap.put("type", mType);
        return commonMap;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + "naapi/ststream/feedcollect?";
    }
}
