/*
 * Voucher operations that return void and deliver their outcome only through the ResponseCallback
 * passed in.
 */
package com.baidu.wenku.paymentmodule.model.callback;

public interface VoucherRequest {

    void loadVoucherDetail(ResponseCallback callback);

    /**
     *获取优惠券列表
     */
    void loadVouchers(ResponseCallback callback);

    /**
     * 提交优惠券价格
     */
    void submitVoucher(String token, String extraData, String fromUrl, String goodsInfo, String voucherInfo,
            ResponseCallback callback);
}
