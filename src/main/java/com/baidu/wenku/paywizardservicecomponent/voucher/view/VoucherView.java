package com.baidu.wenku.paywizardservicecomponent.voucher.view;

import com.baidu.wenku.paywizardservicecomponent.voucher.model.entity.DocVoucherEntity;

/**
 * 优惠券逻辑回调接口
 **/
public interface VoucherView {

    /**
     * 渲染最优优惠券信息
     */
    void showBestVoucherInfo(DocVoucherEntity.VoucherInfo bestVoucher);

    /**
     * 领券成功回调
     */
    void drawDocVoucherSuccess(boolean firstDraw, String voucherId);

    /**
     * 领券失败回调
     */
    void drawDocVoucherFail();
}
