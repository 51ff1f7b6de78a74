/*
 * Builds a request for read-task goods. buildVerifyParams adds the two verification-code values to
 * the common parameters, and buildRequestUrl gives the getreadtaskgoods path.
 */
package com.baidu.wenku.h5module.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class ReadTaskGoodsRequest {
    public ReadTaskGoodsRequest() {
    }

    /**
     * Both values are put as given, even when null.
     */
    public Map<String, String> buildVerifyParams(String vcodeIn, String vcodeStr) {
        Map<String, String> commonParams = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        commonParams.put("vcode_in", vcodeIn);
        commonParams.put("vcode_str", vcodeStr);
        return commonParams;
    }

    public String buildRequestUrl() {
        return ApiUrls.Urls.SERVER + "naapi/wknovel/getreadtaskgoods?";
    }
}
