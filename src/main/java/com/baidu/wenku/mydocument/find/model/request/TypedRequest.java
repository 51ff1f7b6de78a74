/*
 * A request that adds a mediatype parameter to the paging parameters and targets
 * boughtCoursesPath. applyType sets that value through setType.
 */
package com.baidu.wenku.mydocument.find.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import java.util.Map;

public class TypedRequest extends BaseRequest {
    public String type;

    @Override
    public BaseRequest applyType(String type) {
        return setType(type);
    }

    public TypedRequest setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public Map<String, String> buildFullParamsMap() {
        Map<String, String> commonParams = super.buildFullParamsMap();
        // Added after the base paging keys; without an applyType or setType call, type is still
        // null and null is put under mediatype.
        commonParams.put(TYPE, type);

        return commonParams;
    }

    @Override
    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER
                + ApiUrls.Urls.boughtCoursesPath;
    }
}
