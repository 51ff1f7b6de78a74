/*
 * Holds paging values set through chained setters and turns them into a URL and a parameter map.
 * Subclasses supply the URL and may add a media type.
 */
package com.baidu.wenku.mydocument.find.model.request;

import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public abstract class BaseRequest {
    /**
     * Parameter names used when building the map; only TypedRequest writes TYPE.
     */
    public String pageNumKey = "pn";
    public String pageSizeKey = "rn";
    public String TYPE = "mediatype";

    public String pageNum;
    public String pageSize;

    public BaseRequest setPageNum(String pageNum) {
        this.pageNum = pageNum;
        return this;
    }

    public BaseRequest setPageSize(String pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    // No-op here; requests that carry a media type override it.
    public BaseRequest applyType(String type) {
        return this;
    }

    public abstract String buildRequestUrl();

    /**
     * Starts from the app's common parameter map, then adds the page number under "pn" and the
     * page size under "rn", for example pn=2 and rn=20.
     */
    public Map<String, String> buildFullParamsMap() {
        Map<String, String> commonParams = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonParams.put(pageNumKey, pageNum);
        commonParams.put(pageSizeKey, pageSize);

        return commonParams;
    }
}
