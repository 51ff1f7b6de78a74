/*
 * Describes one tab-ad request: a fixed endpoint under the server base URL, plus the app's common
 * parameters extended with position, query and document id.
 */
package com.baidu.wenku.adscomponent.model.action;

import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public class TabAdAction {

    private String position;
    private String query;
    private String docId;

    @Retention(RetentionPolicy.SOURCE)
    public @interface POSITION {
    }

    public TabAdAction(String position,
                       String query,
                       String docId) {
        this.position = position;
        this.query = query;
        this.docId = docId;
    }

    public String buildUrl() {
        return ApiUrls.Urls.SERVER + "naapi/strec/tabads";
    }

    public Map<String, String> buildMap() {
        // The common parameter map from the app service is filled in and returned. The three keys
        // below overwrite any entries of the same name.
        Map<String, String> map = ServiceLocator.getInstance().getAppService()
                .getCommonParamsMap();
        // Null or empty values are sent as empty strings, so every request carries all three keys.
        map.put("position", TextUtils.isEmpty(position) ? "" : position);
        map.put("query", TextUtils.isEmpty(query) ? "" : query);
        map.put("docId", TextUtils.isEmpty(docId) ? "" : docId);
        return map;
    }
}
