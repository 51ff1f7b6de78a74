/*
 * Listener that closes the activity's tip dialog when an operation reports success. Errors cause
 * no change in the activity. Both callbacks receive a type and a value, but neither normal body
 * reads them; they are passed only to the static $ic interceptor when one is set.
 */
package com.baidu.wenku.newcontentmodule.h5view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;

public class H5VoiceActivity$20 extends ParamsBaseListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public H5VoiceActivity this$0;

    public H5VoiceActivity$20(H5VoiceActivity h5VoiceActivity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {h5VoiceActivity};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = h5VoiceActivity;
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener
    public void onError(int type, Object value) {
        Interceptable interceptable = $ic;
        // A non-null interceptor result means the error was handled there. Without an interceptor,
        // errors are ignored and the tip dialog stays open.
        if (interceptable != null && interceptable.invokeIL(1048576, this, type, value) != null) {
        }
    }

    @Override // com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener
    public void onSuccess(int type, Object value) {
        Interceptable interceptable = $ic;
        // The normal body runs when no interceptor is set or invokeIL returns null.
        if (interceptable == null || interceptable.invokeIL(1048577, this, type, value) == null) {
            // Every success closes the tip dialog, whatever its type or value.
            H5VoiceActivity.dismissTipDialogStatic(this.this$0);
        }
    }
}
