/*
 * Builds a pid-keyed request whose URL is chosen by the caller. When none was given it falls back
 * to ApiUrls2.classNewUrl. pid starts at "0", and setPid keeps it non-empty unless the public
 * field is assigned directly.
 */
package com.baidu.wenku.h5module.classification.model.request;

import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class PidRequest {
    public String pid;
    public String requestUrl;

    public PidRequest(String requestUrl) {
        this.pid = "0";
        this.requestUrl = requestUrl;
    }

    public void setPid(String pid) {
        // For example, setPid(null) and setPid("") both store "0", while setPid("12") stores "12".
        if (!TextUtils.isEmpty(pid)) {
            this.pid = pid;
        } else {
            this.pid = "0";
        }
    }

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> paramMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        paramMap.put("pid", pid);
        return paramMap;
    }

    public String buildRequestUrl() {
        // Only null selects the fallback; an empty string is returned unchanged.
        return requestUrl == null?ApiUrls2.classNewUrl:requestUrl;
    }
}
