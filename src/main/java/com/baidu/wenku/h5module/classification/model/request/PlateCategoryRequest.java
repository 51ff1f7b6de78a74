/*
 * Builds a plate tag request. It puts cid and plateType onto the common parameters and sends them
 * to the server base joined with ApiUrls2.docCommonTagUrl. The constructor normalizes empty input:
 * cid falls back to "0" and the plate type to null.
 */
package com.baidu.wenku.h5module.classification.model.request;

import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class PlateCategoryRequest {
    public String cid;
    public String mPlateType;

    public PlateCategoryRequest(String cid, String plateType) {
        // For example, a null or empty cid becomes "0", while "35" is kept.
        if (!TextUtils.isEmpty(cid)) {
            this.cid = cid;
        } else {
            this.cid = "0";
        }
        if (!TextUtils.isEmpty(plateType)) {
            this.mPlateType = plateType;
        } else {
            // An empty plate type is turned into null, not an empty string.
            this.mPlateType = null;
        }
    }

    public Map<String, String> buildFullParamsMap() {
        Map<String, String> paramMap = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        paramMap.put("cid", cid);
        // When no plate type was given, mPlateType is null and that null is put as the value.
        paramMap.put("plateType", mPlateType);
        return paramMap;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls2.docCommonTagUrl;
    }
}
