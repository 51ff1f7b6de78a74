package com.baidu.wenku.paywizardservicecomponent.strict.callback;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.paywizardservicecomponent.strict.model.PayStatusEntity;

/**
 * Holder for the pay-flow callback interfaces. Apart from the interceptor fields it has no state
 * or behaviour.
 */
public class PayCallbacks {
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public interface PayLifecycle {
        void onDestory();

        void start();
    }

    public interface PayStatusListener {
        void onPayStatus(PayStatusEntity payStatusEntity);

        void onStatusCode(int statusCode);
    }

    /**
     * The results report only the numeric pay code; T is the presenter that drives the view.
     */
    public interface PayResultCallback<T> {
        void setPresenter(T presenter);

        void paySuccess(long payCode);

        void payFailed(long payCode);
    }
}
