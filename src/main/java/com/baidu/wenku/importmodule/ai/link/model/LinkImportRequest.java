/*
 * Builds the form for the link endpoint. The form holds the app's common parameters plus action
 * and na_uncheck, and adds the link under a key that depends on the action.
 */
package com.baidu.wenku.importmodule.ai.link.model;

import android.net.Uri;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class LinkImportRequest {


    public String id;
    public String action;

    public LinkImportRequest(String id, String action) {
        this.id = id;
        this.action = action;
    }

    public String buildRequestUrl() {
        return ApiUrls2.urlToDocUrl;
    }

    public Map<String, String> buildFullParamsMap() {
        // 公共参数
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();

        params.put("action", action);
        params.put("na_uncheck", "1");
        // For submiturl the id is the link itself and is percent-encoded under "url". For
        // deleteUrl it is sent unchanged as url_ids, and any other action adds neither key.
        if ("submiturl".equals(action)) {
            params.put("url", Uri.encode(id, "UTF-8"));
        } else if ("deleteUrl".equals(action)) {
            params.put("url_ids",id);
        }

        return params;
    }
}
