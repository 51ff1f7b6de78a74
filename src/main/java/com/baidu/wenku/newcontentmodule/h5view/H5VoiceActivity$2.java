/*
 * Result listener for ExchangeVipDialog that passes the exchange result code unchanged to the
 * activity's static exitWithVipResultStatic helper. The activity is captured by the constructor.
 * Apart from the $ic interceptor, which is offered the call first, the listener does nothing else.
 */
package com.baidu.wenku.newcontentmodule.h5view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.view.widget.ExchangeVipDialog;

public class H5VoiceActivity$2 implements ExchangeVipDialog.ExchangeResultListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public H5VoiceActivity this$0;

    public H5VoiceActivity$2(H5VoiceActivity h5VoiceActivity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {h5VoiceActivity};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            // If the interceptor sets bit 1, it runs the init body itself and the activity field
            // stays null.
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = h5VoiceActivity;
    }

    @Override // com.baidu.wenku.h5module.view.widget.ExchangeVipDialog.ExchangeResultListener
    public void onResult(int buy_cd_result) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeI(1048576, this, buy_cd_result) == null) {
            // The int code is forwarded without any check or mapping, so every result value,
            // including failure codes, leads to the same exit call.
            H5VoiceActivity.exitWithVipResultStatic(this.this$0, buy_cd_result);
        }
    }
}
