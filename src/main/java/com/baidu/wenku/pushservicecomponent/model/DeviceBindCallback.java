/*
 * Callback for the device-binding request that PushBindModel.bindDevice sends; it logs the outcome
 * under a shared tag. The constructor and both handlers run their own bodies only when the static
 * $ic interceptor is unset or returns no result.
 */
package com.baidu.wenku.pushservicecomponent.model;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class DeviceBindCallback extends CodedCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Set by the constructor; neither handler reads it.
     */
    public PushBindModel pushBindModel;

    public DeviceBindCallback(PushBindModel pushBindModel) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[1];
            context.initArgs = args;
            args[0] = pushBindModel;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.pushBindModel = pushBindModel;
    }

    @Override
    public void onFailure(int i, String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeIL(1048576, this, i, str) != null) {
            return;
        }
        // Superclass failure handling runs before the log line. onSuccess, by contrast, does not
        // call super and only logs the response text.
        super.onFailure(i, str);
        StringBuilder sb = new StringBuilder();
        sb.append("onFailure:deviceBind:");
        sb.append(str);
        LogUtils2.d("GetuiPushBindModel", sb.toString());
    }

    @Override
    public void onSuccess(int i, String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeIL(1048577, this, i, str) != null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("onSuccess:devicdBind:");
        sb.append(str);
        LogUtils2.d("GetuiPushBindModel", sb.toString());
    }
}
