/*
 * Builds the parameters for claiming a voucher. The constructor fixes page to "3" and platform to
 * "na", stores the module id and voucher type, and signs those four values. buildMap adds all five
 * values to the app's common parameters. In the voucher model, the voucher id is passed in as the
 * module id.
 */
package com.baidu.wenku.paywizardservicecomponent.voucher.model.request;

import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.utils.CommonUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.Map;

/**
 * 领取优惠券请求类
 **/
public class DrawVoucherRequest {

    public String mSign;

    public String mPage;

    public String mModuleId;

    public String mVoucherType;

    public String mPlatform;

    public DrawVoucherRequest(String moduleId, String type) {
        mPage = "3";
        mModuleId = moduleId;
        mVoucherType = type;
        mPlatform = "na";
        // The signature is computed only here. If any of the four fields is changed afterwards,
        // mSign no longer matches the values buildMap sends.
        mSign = CommonUtils.signVoucher(moduleId, type, mPage,
                mPlatform);
    }

    /**
     * 构建请求的Map
     *
     * @return 返回请求map
     */
    public Map<String, String> buildMap() {
        Map<String, String> params = ServiceLocator.getInstance().getAppService().getCommonParamsMap();
        params.put("sign", mSign);
        params.put("page", mPage);
        params.put("module_id", mModuleId);
        params.put("voucher_type", mVoucherType);
        params.put("platform", mPlatform);
        return params;
    }

    /**
     * 构建请求的URL
     *
     * @return 请求的url
     */
    public String buildUrl() {
        return ApiUrls.Urls.SERVER + "coupon/interface/drawvoucher?";
    }
}
