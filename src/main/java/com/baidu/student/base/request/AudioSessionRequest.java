/*
 * Builds parameter maps for the audio session interface. Each map starts from the common parameter
 * map and carries an action: set, get for the first page of 30 rows, or del with a comma-joined id
 * list.
 */
package com.baidu.student.base.request;

import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;
import java.util.Map;

public class AudioSessionRequest implements RequestSpec {

    @Override
    public Map<String, String> wrapParams(Map<String, String> paramsMap) {
        Map<String, String> tempMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        tempMap.put("action", "set");
        tempMap.put("source", "na");
        String mark = "";
        if (paramsMap != null && paramsMap.size() > 0) {
            int count = 0;
            for (Map.Entry entry : paramsMap.entrySet()) {
                ++count;
                if (count == 1) {
                    // Example: entries a=1 and b=2 give {"a":1,"b":2}; the first entry opens the
                    // brace and the rest are prefixed with a comma.
                    mark += "{\"" + (String) entry.getKey() + "\":" + (String) entry.getValue();
                } else {
                    mark += ",\"" + (String) entry.getKey() + "\":" + (String) entry.getValue();
                }
            }
        }
        // A null or empty map yields an empty mark, with no braces added.
        tempMap.put("mark", TextUtils.isEmpty(mark) ? mark : (mark + "}"));
        return tempMap;
    }

    public Map<String, String> buildDefaultParams() {
        Map<String, String> tempMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        tempMap.put("action", "get");
        tempMap.put("pn", "0");
        tempMap.put("rn", "30");
        return tempMap;
    }

    public Map<String, String> buildDeleteParams(List<String> ids) {
        Map<String, String> tempMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        tempMap.put("action", "del");
        StringBuilder markSb = new StringBuilder();
        for (String id : ids) {
            if (!TextUtils.isEmpty(id)) {
                markSb.append(id);
                markSb.append(",");
            }
        }
        // Drops the trailing comma; for example, ids "7", "" and "9" become "7,9" because empty
        // ids are skipped.
        if (markSb.length() > 0) {
            markSb.deleteCharAt(markSb.length() - 1);
        }
        tempMap.put("audio_ids", markSb.toString());
        return tempMap;
    }

    @Override
    public String buildRequestUrl() {
        // The URL ends with "?" so that a query string can be appended directly.
        return ApiUrls.Urls.SERVER + "user/interface/jiaoyuaudiosession?";
    }

}
