/*
 * Builds a request that cancels the collection of one or more feed items. It joins their ids into
 * a single comma-separated nids parameter for the feed-cancel-collect path.
 */
package com.baidu.wenku.h5module.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class FeedCancelCollectRequest {
    public String nids;

    public FeedCancelCollectRequest(String... nids) {
        StringBuilder sb = new StringBuilder();
        for (String nid : nids) {
            sb.append(nid);
            sb.append(",");
        }
        // Drops the trailing comma, so ids a and b give "a,b". With no ids the builder is empty
        // and nids becomes the empty string.
        int len = sb.toString().length();
        this.nids = len > 0 ? sb.toString().substring(0, len - 1) : "";
    }

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> commonMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonMap.put("nids", nids);
        return commonMap;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + "naapi/ststream/feedcancelcollect?";
    }
}
