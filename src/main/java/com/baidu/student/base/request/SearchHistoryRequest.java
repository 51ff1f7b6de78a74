/*
 * Supplies the URL and the parameter maps for four search-history actions: get, set, del and
 * del_all. Each builder starts from the app service's common parameter map and adds an action key.
 * The class does not extend NaapiRequestBase, so the URL and one builder are used side by side.
 */
package com.baidu.student.base.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls.Urls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class SearchHistoryRequest {

    public String buildRequestUrl() {
        return Urls.SERVER + "user/interface/jiaoyusearch?";
    }

    public Map<String, String> buildDeleteParams(String keyWords) {
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("action", "del");
        params.put("source", "na");
        params.put("mark", keyWords);
        return params;
    }

    public Map<String, String> buildSetParams(Map<String, String> params) {
        Map<String, String> temp = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        temp.put("action", "set");
        temp.put("source", "na");
        // Entries are joined as key:value with ";" between pairs, so {a=1, b=2} gives "a:1;b:2". A
        // null or empty map sends an empty mark.
        String mark = "";
        if (params != null && params.size() > 0) {
            int i = 0;
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (i == 0) {
                    mark = entry.getKey() + ":" + entry.getValue();
                } else {
                    mark += ";" + entry.getKey() + ":" + entry.getValue();
                }
                i++;
            }
        }
        temp.put("mark", mark);
        return temp;
    }

    public Map<String, String> buildGetParams(String pn) {
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("action", "get");
        params.put("pn", pn);
        // Page size is fixed at 5, and pn is passed through unchanged.
        params.put("rn", "5");
        return params;
    }

    /**
     * Like set and del, this sends source=na, which get does not send.
     */
    public Map<String, String> buildDeleteAllParams() {
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("action", "del_all");
        params.put("source", "na");
        return params;
    }


}
