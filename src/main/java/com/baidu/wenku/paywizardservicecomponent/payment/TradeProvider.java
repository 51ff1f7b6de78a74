/*
 * Per-channel hooks TradePayment uses: trade endpoint, payment pattern, strict-mode requirement
 * and response parser.
 */
package com.baidu.wenku.paywizardservicecomponent.payment;

import com.baidu.wenku.paywizardservicecomponent.trade.Trade;

public interface TradeProvider<T extends Trade> {
    String getCancelUrl();

    PaymentPattern getPaymentPattern();

    boolean isStrictRequired();

    T parseTrade(String tradeResponse);
}
