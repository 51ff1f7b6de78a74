/*
 * Voucher payment channel: it uses WalletPayment2's response parsing unchanged, only tagging the
 * pattern as VOUCHER and logging a voucher-specific line first.
 */
package com.baidu.wenku.paywizardservicecomponent.payment.channel;

import com.baidu.wenku.paywizardservicecomponent.base.ChannelParamsBuilder;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentPattern;
import com.baidu.wenku.paywizardservicecomponent.trade.Trade;
import com.baidu.wenku.paywizardservicecomponent.trade.WalletTrade;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

/**
 * <dl>
 * <dt>VoucherPay</dt>
 * <dd>Description: 该类实现了代金券支付</dd>
 * </dl>
 */
public class VoucherPay extends WalletPayment2 {

    public VoucherPay(ChannelParamsBuilder builder) {
        super(builder);
    }

    @Override
    public PaymentPattern getPaymentPattern() {
        return PaymentPattern.VOUCHER;
    }

    @Override
    public Trade parseTrade(String response) {
        // Goes through this class's parseWalletTrade, so the voucher log line is written on every
        // parse.
        return parseWalletTrade(response);
    }

    @Override
    public WalletTrade parseWalletTrade(String response) {
        LogUtils2.d("----支付--代金券支付");
        return super.parseWalletTrade(response);
    }

}
