/*
 * Wraps the verification dialog's listener for PaymentVerifier.submit. Errors are only forwarded.
 * A success is forwarded first. Then the page scrolls to the top and its task page reloads through
 * the handler, and an event with id 49 carrying the result object goes out through
 * EventDispatcher.
 */
package com.baidu.wenku.h5module.presenter;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

public class VerifyResultListener extends ParamsBaseListener {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    public PaymentVerifier verifier;
    /**
     * The dialog's own listener may be null. In that case results are not forwarded, but a success
     * still updates the page and sends the event.
     */
    public ParamsBaseListener callback;

    public VerifyResultListener(PaymentVerifier paymentVerifier, ParamsBaseListener paramsBaseListener) {
        super();
        boolean z;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {paymentVerifier, paramsBaseListener};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                if ((i & 2) != 0) {
                    z = true;
                } else {
                    z = false;
                }
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        // If an interceptor takes over construction through bit 1 of the init flag, both fields
        // stay unset.
        this.verifier = paymentVerifier;
        this.callback = paramsBaseListener;
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener
    public void onSuccess(int i, Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048577, this, i, obj) == null) {
            if (this.callback != null) {
                // The dialog hears the result before the page is touched.
                this.callback.onSuccess(i, obj);
            }
            // Scrolls to 0,0 before the reload, so the page shows its top when the task page
            // reloads.
            this.verifier.webView.scrollTo(0, 0);
            this.verifier.handler.reloadTaskPage(this.verifier.webView);
            // Event 49 carries the same result object, so components outside this page receive it
            // too.
            EventDispatcher.getInstance().sendEvent(new Event(49, obj));
        }
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener
    public void onError(int i, Object obj) {
        Interceptable interceptable = $ic;
        // Errors leave the page as it is: no scroll, no reload and no event.
        if ((interceptable == null || interceptable.invokeIL(1048576, this, i, obj) == null) && this.callback != null) {
            this.callback.onError(i, obj);
        }
    }
}
