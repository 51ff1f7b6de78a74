/*
 * Runs the web page's JavaScript callback with an empty result once an action reports completion.
 * The constructor stores the activity and the callback id and function name. onComplete passes all
 * three to HadesBaseActivity.runJsCallback.
 */
package com.baidu.wenku.h5module.hades.view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.ActionCallback;

public class HadesActionCallback implements ActionCallback {
    // Set by the Titan hotfix runtime to intercept calls into this class
    public static Interceptable $ic;
    public transient FieldHolder $fh;

    public String callbackFunction;
    public String callbackId;
    public com.baidu.wenku.h5module.hades.view.HadesBaseActivity activity;

    /**
     * When an interceptor is present, the three arguments are packed into an InitContext in
     * parameter order. If the interceptor sets bit 1 of flag, it runs its own body and the
     * constructor returns before any field is assigned, so the fields stay null unless that body
     * sets them.
     */
    public HadesActionCallback(com.baidu.wenku.h5module.hades.view.HadesBaseActivity hadesBaseActivity, String callbackId, String callbackFunction) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = new Object[3];
            newInitContext.initArgs = objArr;
            objArr[0] = hadesBaseActivity;
            objArr[1] = callbackId;
            objArr[2] = callbackFunction;
            interceptable.invokeUnInit(65536, newInitContext);
            int i2 = newInitContext.flag;
            if ((i2 & 1) != 0) {
                int i3 = i2 & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.activity = hadesBaseActivity;
        this.callbackId = callbackId;
        this.callbackFunction = callbackFunction;
    }

    @Override
    public void onComplete() {
        Interceptable interceptable = $ic;
        // The original body runs only when no interceptor is installed or when the interceptor
        // returns null for this call. A non-null result means the call was handled there instead.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // An empty string is passed as the result, so the page's callback gets no payload.
            HadesBaseActivity.runJsCallback(this.activity, this.callbackId, this.callbackFunction, "");
        }
    }
}
