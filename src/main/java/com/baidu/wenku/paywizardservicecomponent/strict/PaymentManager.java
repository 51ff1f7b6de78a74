/*
 * Keeps one process-wide PaymentDispatcher listener, which PaySuccessActivity reads to pass on
 * payment results and then sets back to null. The nested holder class creates the single instance
 * when getInstance is first called.
 */
package com.baidu.wenku.paywizardservicecomponent.strict;

import com.baidu.wenku.paywizardservicecomponent.payment.PaymentDispatcher;

public class PaymentManager {

    public PaymentManager() {

    }

    private static class SingletonHolder {
        public static final PaymentManager INSTANCE = new PaymentManager();

        public static PaymentManager getInstance() {
            return INSTANCE;
        }
    }


    public PaymentDispatcher listener;

    public static PaymentManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public PaymentDispatcher getListener() {
        return listener;
    }

    public void setListener(PaymentDispatcher listener) {
        this.listener = listener;
    }
}
