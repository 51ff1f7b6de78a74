/*
 * Prepares the query for the voucher draw info endpoint, sending a fixed page of "3" and the price
 * converted to cents.
 */
package com.baidu.wenku.paywizardservicecomponent.voucher.model.request;

import android.text.TextUtils;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

public class VoucherDrawInfoRequest {
    public String mPage;
    // 价格换算为分
    public String price;

    public VoucherDrawInfoRequest(String price) {
        mPage = "3";
        if (!TextUtils.isEmpty(price)) {
            // Multiplies the price by 100 as a float, so "1.5" becomes "150.0", keeping a decimal
            // part. A null or empty price leaves the field null.
            this.price = String.valueOf(Float.parseFloat(price) * 100);
        }
    }

    /**
     * 构建请求的Map
     *
     * @return 返回请求map
     */
    public Map<String, String> buildMap() {
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("page", mPage);
        params.put("price", price);
        return params;
    }

    /**
     * 构建请求的URL
     *
     * @return 请求的url
     */
    public String buildUrl() {
        return ApiUrls.Urls.SERVER + "coupon/interface/getvoucherdrawinfo?";
    }
}
