/*
 * Abstract base for serializable download requests, tagged by a request type string. Subclasses
 * supply a URL path and a parameter string. buildRequestUrl joins them with the server root, the
 * query suffix, a separator and the app's common parameters. buildCommonParamsString is a separate
 * helper that joins a map into key=value pairs.
 */
package com.baidu.wenku.base.net.download;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.Serializable;
import java.util.Map;

public abstract class RequestActionBase implements Serializable {

    public static final long serialVersionUID = -6666115530653862205L;

    public static final String LOG_TAG = "RequestActionBase";

    public static final String TYPE_DOC_CONTENT = "dc";

    public static final String TYPE_DOWNLOAD_SOURCE = "download_source";

    public static final String TYPE_TRANSFER_DOWNLOAD = "transfer_download";

    public static final String TYPE_NONE = "none";

    public static final String PARAM_NODATA = "nodata";

    /**
     * The only constructor overwrites this default with whatever it is given, null included.
     */
    public String mRequestType = TYPE_NONE;

    public String mForlderId;

    public RequestActionBase(String requestType) {
        mRequestType = requestType;
    }

    /**
     * 构建完整的具备最终效果的请求URL 组合自getUrlPath(),buildRequestParams()及公共参数
     */
    public String buildRequestUrl() {
        String params = buildRequestParams();
        // Null parts are replaced with empty strings so the joined URL never contains the text
        // "null".
        if (params == null) {
            params = "";
        }

        String urlPath = getUrlPath();
        if (urlPath == null) {
            urlPath = "";
        }

        StringBuffer urlStr = new StringBuffer();
        urlStr.append(ApiUrls.Urls.SERVER);
        urlStr.append(urlPath);
        urlStr.append(ApiUrls.Urls.querySuffix);
        urlStr.append(params);
        urlStr.append(ApiUrls.Urls.SEPARATOR);
        urlStr.append(ServiceLocator.getInstance().getAppService().getCommonParamsString(false));
        return urlStr.toString();
    }

    /**
     * 将参数列表组装成标准的key=value&key2=value2...格式
     */
    public String buildCommonParamsString(Map<String, String> commonParams) {
        String resString = "";

        int i = 0;
        for (Map.Entry<String, String> entry : commonParams.entrySet()) {
            // Only the first entry lacks the leading ampersand, so {a=1, b=2} gives "a=1&b=2" in
            // the map's iteration order. An empty map returns "", and keys and values are not
            // URL-encoded.
            if (i == 0) {
                resString = entry.getKey() + "=" + entry.getValue();
            } else {
                resString += "&" + entry.getKey() + "=" + entry.getValue();
            }
            i++;
        }

        return resString;
    }

    public abstract String getUrlPath();

    public abstract String buildRequestParams();
}
