/*
 * Wraps a text query for the translate address, adding it to the common app parameters.
 */
package com.baidu.wenku.bdreader.base.params;

import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class QueryParams {
    public String mQuery;

    public QueryParams(String query) {
        this.mQuery = query;
    }

    public Map<String, String> buildFullParamsMap() {
        Map commonParamsMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonParamsMap.put("query", this.mQuery);
        // Only a non-empty query of at most 15 characters is tagged as a word; a 16-character
        // query or an empty one is sent without type.
        if (!TextUtils.isEmpty(this.mQuery) && this.mQuery.length() <= 15) {
            commonParamsMap.put("type", "word");
        }
        return commonParamsMap;
    }

    public String buildRequestUrl() {
        return ApiUrls2.translateUrl;
    }
}
