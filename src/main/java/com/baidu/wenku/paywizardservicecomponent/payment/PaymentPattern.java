/*
 * Gives each payment mode a fixed integer code, read back through getValue; the codes run 0 to 3
 * and 5 to 7, and no mode uses 4.
 */
package com.baidu.wenku.paywizardservicecomponent.payment;

/**
 * 支付模式
 *
 */
public enum PaymentPattern {
        /** 用户钱包支付 */
        WALLET(0),
        /** 书券直接支付 */
        VOUCHER(1),
        /** 剩余书券支付 */
        CONTINUE_PAY(2),
        /** 完成充值/取消充值 */
        CANCEL_PAY(3),
        /** 微信支付 */
        WALLET_WX(5),
        /** 支付宝支付 **/
        WALLET_ALIPY(6),
        WALLET_DXM(7);;


    private int value = 0;
    private PaymentPattern(int value) {
        this.value = value;
    }
    public int getValue() {
        return this.value;
    }
}
