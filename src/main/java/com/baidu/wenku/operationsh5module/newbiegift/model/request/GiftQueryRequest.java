package com.baidu.wenku.operationsh5module.newbiegift.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * 查询礼包内容
 */
public class GiftQueryRequest {

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.giftContentPath;
    }

    public Map<String, String> buildParams(String udid) {
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("udid", udid);
        return params;
    }
}
