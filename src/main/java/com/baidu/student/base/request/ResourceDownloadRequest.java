/*
 * Describes a resource sync request by service name, md5 and zip flag. It can expose the URL and
 * the parameters separately. getDownloadUrl instead joins them into one GET link by calling
 * buildRequestUrl and then buildFullParamsMap.
 */
package com.baidu.student.base.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls.Urls;

import java.util.Map;

public class ResourceDownloadRequest extends NaapiRequestBase {
    public String service;
    public String md5;
    public String isZip;

    public ResourceDownloadRequest(String service, String md5, String isZip) {
        super();
        this.service = service;
        this.md5 = md5;
        this.isZip = isZip;
    }

    @Override
    public Map<String, String> buildFullParamsMap() {
        Map<String, String> params = getCommonParams();
        params.put("_services", service);
        params.put("_md5", md5);
        params.put("_iszip", isZip);
        return params;
    }

    public String buildRequestUrl() {
        String url = Urls.SERVER + Urls.syncNaPath;
        if ("1".equals(isZip) && url.contains("http://")) {
            url = url.replace("http://", "https://");
        }
        return url;
    }

    /**
     * 获取拼接后的下载链接地址
     */
    public String getDownloadUrl() {
        // 拼接下载链接
        String url = buildRequestUrl();
        Map<String, String> paramsMap = buildFullParamsMap();

        // 将参数拼接到url后面得到下载链接
        if (paramsMap != null && paramsMap.size() > 0) {
            int i = 0;
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                if (i == 0) {
                    if (url.endsWith("?")) {
                        url = url + entry.getKey() + "=" + entry.getValue();
                    } else {
                        url = url + "?" + entry.getKey() + "=" + entry.getValue();
                    }
                } else {
                    url = url + "&" + entry.getKey() + "=" + entry.getValue();
                }
                i++;
            }
        }
        return url;
    }
}
