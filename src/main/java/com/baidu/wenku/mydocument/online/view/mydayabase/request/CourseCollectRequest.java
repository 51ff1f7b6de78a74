/*
 * Builds the paged course-favorites request. Callers chain setPageNum and setRowNum, then take the
 * URL from buildRequestUrl and the parameters from buildFullParamsMap.
 */
package com.baidu.wenku.mydocument.online.view.mydayabase.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class CourseCollectRequest {

    public String pageNum;
    public String rowNum;

    public CourseCollectRequest setPageNum(String pn) {
        this.pageNum = pn;
        return this;
    }

    public CourseCollectRequest setRowNum(String rn) {
        this.rowNum = rn;
        return this;
    }

    public CourseCollectRequest setIgnored(String ignored) {
        // 参数不参与请求，仅用于链式调用
        return this;
    }

    /**
     * Adds pn and rn on top of the app service's common parameter map. A field that was never set
     * is put as a null value.
     */
    public Map<String, String> buildFullParamsMap() {
        Map<String, String> map = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        map.put("pn", pageNum);
        map.put("rn", rowNum);

        return map;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + "naapi/api/coursecollect";
    }
}
