/*
 * Receives the voucher picker's actions: closing it, opening VIP, paying, or choosing a voucher,
 * which may arrive as null.
 */
package com.baidu.student.onlinewenku.view.contract;

import com.baidu.wenku.paywizardservicecomponent.voucher.model.entity.DocAvailableVoucherEntity;

public interface VoucherSelectCallback {
    void dissmiss();

    void openVip();

    void pay();

    void updateVoucher(DocAvailableVoucherEntity.VoucherInfo voucherInfo);
}
