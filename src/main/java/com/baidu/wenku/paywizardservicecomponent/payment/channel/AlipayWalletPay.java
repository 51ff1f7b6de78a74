/*
 * Alipay variant of WalletPay: it only supplies the payment pattern and the channel name that
 * WalletPay.onPayParams puts into the cashier request.
 */
package com.baidu.wenku.paywizardservicecomponent.payment.channel;

import com.baidu.wenku.paywizardservicecomponent.base.ChannelParamsBuilder;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentPattern;

/**
 * 阿里支付
 */
public class AlipayWalletPay extends WalletPay {

    public AlipayWalletPay(ChannelParamsBuilder builder) {
        super(builder);
    }

    @Override
    public PaymentPattern getWalletPattern() {
        return PaymentPattern.WALLET_ALIPY;
    }

    @Override
    public String getChannelName() {
        // Sent as the payChannel field of the front-cashier JSON.
        return "BAIDU-ALIPAY-WISE";
    }

}
