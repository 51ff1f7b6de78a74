/*
 * Builds parameters for one notes endpoint using three actions. Set serializes a caller map into a
 * mark field, get asks for the first page, and del sends a comma-joined id list. Each call starts
 * from a fresh common-params map from the app service, and all three share the URL.
 */
package com.baidu.student.base.request;

import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;
import java.util.Map;

public class NoteRequest implements RequestSpec {

    @Override
    public Map<String, String> wrapParams(Map<String, String> oldParams) {
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("action", "set");
        params.put("source", "na");

        // entries are joined into a JSON-like object string; values are written as given
        String mark = "";
        // Example: a→1 and b→"x" (quotes included) give {"a":1,"b":"x"}; string values must carry
        // their own quotes.
        if (oldParams != null && oldParams.size() > 0) {
            int i = 0;
            for (Map.Entry<String, String> entry : oldParams.entrySet()) {
                if (i == 0) {
                    mark += "{\"" + entry.getKey() + "\":" + entry.getValue();
                } else {
                    mark += ",\"" + entry.getKey() + "\":" + entry.getValue();
                }
                i++;
            }
        }

        // A null or empty map leaves mark as an empty string, with no braces.
        if (!TextUtils.isEmpty(mark)) {
            mark += "}";
        }
        params.put("mark", mark);

        return params;
    }

    /**
     * Always asks for the first page with 30 rows.
     */
    public Map<String, String> buildGetParams() {
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("action", "get");
        params.put("pn", "0");
        params.put("rn", "30");
        return params;
    }

    /**
     * docIds must be non-null; empty ids are skipped.
     */
    public Map<String, String> buildDeleteParams(List<String> docIds) {
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("action", "del");
        params.put("source", "na");
        StringBuilder docIDList = new StringBuilder();
        for (String docID : docIds) {
            if (!TextUtils.isEmpty(docID)) {
                docIDList.append(docID);
                docIDList.append(",");
            }
        }

        // Drops the trailing comma, so ["a","","b"] yields "a,b"; with no usable ids, doc_ids is
        // empty.
        if (docIDList.length() > 0) {
            docIDList.deleteCharAt(docIDList.length() - 1);
        }

        params.put("doc_ids", docIDList.toString());
        return params;
    }


    @Override
    public String buildRequestUrl() {
        // The URL already ends with "?" for the query string.
        return ApiUrls.Urls.SERVER + "user/interface/jiaoyusession?";
    }

}
