/*
 * Builds the URL and the query parameters for looking up VIP order info by a single trade id,
 * adding the id to the app's common parameters.
 */
package com.baidu.wenku.h5module.model.extra;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class VipOrderInfoRequest {
    public String tradeId;

    public VipOrderInfoRequest(String tradeId) {
        this.tradeId = tradeId;
    }

    public String buildUrl() {
        return ApiUrls.Urls.SERVER + "lottery/interface/nagetunionviporderinfo?";
    }

    public Map<String, String> buildMap() {
        Map<String, String> param = ServiceLocator.getInstance().getAppService().getCommonParamsMap();

        // The id is wrapped in brackets as a one-element list with no quoting, so trade id 123 is
        // sent as "[123]".
        param.put("trade_ids", "[" + tradeId + "]");

        return param;
    }
}
