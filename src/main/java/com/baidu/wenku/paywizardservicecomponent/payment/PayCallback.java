package com.baidu.wenku.paywizardservicecomponent.payment;

import com.baidu.wenku.paywizardservicecomponent.base.PayRequest;
import com.baidu.wenku.paywizardservicecomponent.trade.Trade;

/**
 * A PaymentDispatcher that only hears the outcome of a pay: it keeps no strict mode, intercepts no
 * trade and has no order to cancel or place again.
 */
public interface PayCallback extends PaymentDispatcher {
    @Override
    default void cancelOrder(PayRequest payRequest) {
    }

    @Override
    default void dispatch(PayRequest request, Trade trade, PaymentPattern pattern, PayParamsListener listener) {
    }

    @Override
    default boolean needStrictMode() {
        return false;
    }

    @Override
    default boolean onInterceptPayment() {
        return false;
    }

    @Override
    default void reOrder(PayRequest request) {
    }
}
