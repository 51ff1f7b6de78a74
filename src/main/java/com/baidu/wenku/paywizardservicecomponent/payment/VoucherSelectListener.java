/*
 * Callback receiving the chosen voucher as a single string.
 */
package com.baidu.wenku.paywizardservicecomponent.payment;

public interface VoucherSelectListener {
    void onSelectVoucher(String str);
}
