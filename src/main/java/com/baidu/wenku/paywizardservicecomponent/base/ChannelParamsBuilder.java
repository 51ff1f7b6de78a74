package com.baidu.wenku.paywizardservicecomponent.base;

import com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher;
import com.baidu.wenku.paywizardservicecomponent.strict.PaymentProxyHandler;

import java.lang.reflect.Proxy;
import java.util.Map;

/**
 * Holds one pay request, builds the parameters that its channel sends, and carries the outcome to
 * the dispatcher (its target). In strict mode a success first goes through PaySuccessActivity.
 */
public abstract class ChannelParamsBuilder<T extends PayRequest, D extends PaymentDispatcher> {
    public T request;

    public D dispatcher;

    /** The dispatcher, or its strict-mode proxy once enterStrictMode has run. */
    public PaymentDispatcher payListener;

    /** Run by sendToTarget instead of reporting a failure; TradePayment clears it when it ends. */
    public Runnable callback;

    public ChannelParamsBuilder(T request) {
        this.request = request;
    }

    public abstract Map<String, String> buildParams(T payRequest);

    public Map<String, String> getParams() {
        return buildParams(request);
    }

    public T getPayRequest() {
        return request;
    }

    public D getDispatcher() {
        return dispatcher;
    }

    public void setDispatcher(D dispatcher) {
        this.dispatcher = dispatcher;
        this.payListener = dispatcher;
    }

    public PaymentDispatcher getPayListener() {
        return payListener;
    }

    /**
     * Wraps the dispatcher so that paySuccess opens PaySuccessActivity, which confirms the trade
     * and then reports to PaymentManager's listener.
     */
    public void enterStrictMode() {
        if (dispatcher == null) {
            return;
        }
        payListener = (PaymentDispatcher) Proxy.newProxyInstance(PaymentDispatcher.class.getClassLoader(),
                new Class[]{PaymentDispatcher.class}, new PaymentProxyHandler(dispatcher, request));
    }

    public void setCallback(Runnable callback) {
        this.callback = callback;
    }

    /**
     * Ends the request: the callback runs if one is set, else the dispatcher hears that the pay
     * failed (the request keeps the server's message, if any).
     */
    public void sendToTarget() {
        if (callback != null) {
            callback.run();
        } else if (payListener != null) {
            payListener.payFailed(request);
        }
    }
}
