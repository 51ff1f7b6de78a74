/*
 * Host-side hooks of a payment flow: it supplies the Context, decides whether strict mode is
 * needed or payment is intercepted, takes over intercepted trades through dispatch, and receives
 * the final outcomes.
 */
package com.baidu.wenku.paywizardservicecomponent.payment;

import android.content.Context;

import com.baidu.wenku.paywizardservicecomponent.base.PayRequest;
import com.baidu.wenku.paywizardservicecomponent.trade.Trade;

public interface PaymentDispatcher {
    void cancelOrder(PayRequest payRequest);

    void dispatch(PayRequest request, Trade trade, PaymentPattern pattern, PayParamsListener listener);

    Context getContext();

    boolean needStrictMode();

    boolean onInterceptPayment();

    void payCancel(PayRequest request);

    void payFailed(PayRequest request);

    void paySuccess(PayRequest request);

    void reOrder(PayRequest request);
}
