/*
 * Display contract for the voucher screen: a loading toggle, the voucher list, and the chosen
 * voucher with its goods price.
 */
package com.baidu.wenku.paymentmodule.view.voucher;

import com.baidu.wenku.paymentmodule.model.bean.VoucherEntity;

import java.util.List;

public interface VoucherView {

    void showLoading(boolean show);

    void showVouchers(List<VoucherEntity> vouchers);

    void setSelectedVoucher(String goodsPrice, VoucherEntity voucher);
}
