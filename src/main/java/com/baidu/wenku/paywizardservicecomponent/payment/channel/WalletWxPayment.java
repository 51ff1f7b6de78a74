/*
 * A WalletPay variant that reports the WALLET_WX pattern and a fixed channel name. All other
 * payment behavior comes from WalletPay.
 */
package com.baidu.wenku.paywizardservicecomponent.payment.channel;

import com.baidu.wenku.paywizardservicecomponent.base.ChannelParamsBuilder;
import com.baidu.wenku.paywizardservicecomponent.payment.PaymentPattern;

public class WalletWxPayment extends WalletPay {

    public WalletWxPayment(ChannelParamsBuilder request) {
        super(request);
    }

    @Override
    public PaymentPattern getWalletPattern() {
        return PaymentPattern.WALLET_WX;
    }

    @Override
    public String getChannelName() {
        return "BAIDU-SUPER-WECHAT-WISE";
    }
}
