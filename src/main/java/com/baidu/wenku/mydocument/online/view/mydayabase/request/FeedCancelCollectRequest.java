/*
 * Builds the request that cancels favorited feed items. The constructor takes the item IDs, and
 * buildMap sends them as one comma-joined nids value together with the common parameters.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase.request;

import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;
import java.util.Map;

public class FeedCancelCollectRequest {
    public List<String> mIds;

    public FeedCancelCollectRequest(List<String> courseHstrIds) {
        this.mIds = courseHstrIds;
    }

    public String buildUrl() {
        return ApiUrls.Urls.SERVER + "naapi/ststream/feedcancelcollect";
    }

    public Map<String, String> buildMap() {
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();

        StringBuilder stringBuilder = new StringBuilder();
        // Empty IDs are skipped and the final comma is removed, so ["a","b"] gives "a,b". An
        // all-empty list still sends nids as an empty string.
        for (String id : mIds) {
            if (!TextUtils.isEmpty(id)) {
                stringBuilder.append(id).append(",");
            }
        }
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        params.put("nids", stringBuilder.toString());
        return params;
    }
}
