package com.baidu.student.base.net.request;

import com.baidu.student.base.request.NaapiRequestBase;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;

import java.util.Map;

/**
 * 领取补偿会员
 */
public class CompensatoryVipRequest extends NaapiRequestBase {

    @Override
    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + "bgk/activity/sendcompensatoryvip";
    }

    public Map<String, String> buildParams() {
        return buildFullParamsMap();
    }
}
