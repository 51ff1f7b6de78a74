package com.baidu.wenku.operationsh5module.newbiegift.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * 领取礼包，参数为礼包 id
 */
public class GiftClaimRequest {

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + ApiUrls.Urls.receiveWelfareGiftPath;
    }

    public Map<String, String> buildParams(String giftId) {
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("gift_id", giftId);
        return params;
    }
}
