/*
 * Baifubao wallet variant of WalletPay: it only supplies the payment pattern and the channel name
 * that WalletPay.onPayParams puts into the cashier request.
 */
package com.baidu.wenku.paywizardservicecomponent.payment.channel;

import com.baidu.wenku.paywizardservicecomponent.base.ChannelParamsBuilder;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentPattern;

/**
 * 百度钱包
 */
public class BaifubaoWalletPay extends WalletPay {

    public BaifubaoWalletPay(ChannelParamsBuilder builder) {
        super(builder);
    }

    @Override
    public PaymentPattern getWalletPattern() {
        return PaymentPattern.WALLET_DXM;
    }

    @Override
    public String getChannelName() {
        // Sent as the payChannel field of the front-cashier JSON.
        return "BAIDU-BAIFUBAO-WISE";
    }

}
