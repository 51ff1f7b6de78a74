/*
 * Holds a document id and turns it into a query for the server's document available voucher
 * endpoint. buildMap adds doc_id to the app's common parameters, and buildUrl gives the endpoint
 * address.
 */
package com.baidu.wenku.paywizardservicecomponent.voucher.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * 查询文档可用优惠券请求类
 **/
public class DocVoucherRequest {
    public String mDocId;

    public DocVoucherRequest(String docId) {
        mDocId = docId;
    }

    /**
     * 构建请求的Map
     *
     * @return 返回请求map
     */
    public Map<String, String> buildMap() {
        // The map starts from the app service's common parameters, so doc_id is sent alongside
        // them.
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("doc_id", mDocId);
        return params;
    }

    /**
     * 构建请求的URL
     *
     * @return 请求的url
     */
    public String buildUrl() {
        return ApiUrls.Urls.SERVER + "naapi/pay/getdocavailablevoucher?";
    }
}
