/*
 * Runnable that, when run, asks the owning activity's pay bridge handler to open the pay-document
 * prompt for one captured H5RequestCommand. It passes the activity as the Context and the
 * activity's header type. The constructor stores the activity and the command unless the $ic
 * interceptor takes over initialisation.
 */
package com.baidu.wenku.newcontentmodule.h5view;

import android.content.Context;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.H5BridgeEventHandler;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;

public class H5VoiceActivity$10 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public H5RequestCommand val$command;
    public H5VoiceActivity this$0;

    public H5VoiceActivity$10(H5VoiceActivity h5VoiceActivity, H5RequestCommand h5RequestCommand) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {h5VoiceActivity, h5RequestCommand};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            // Bit 1 of the flag means the interceptor has run the init body itself. The return
            // then skips both field assignments, so the command stays null on that path.
            if ((i & 1) != 0) {
                int i2 = i & 2;
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        this.this$0 = h5VoiceActivity;
        this.val$command = h5RequestCommand;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        // The normal body runs only when no interceptor is set or invokeV returns null. The object
        // from getBridgeEventForPay is cast to H5BridgeEventHandler, so any other type throws
        // ClassCastException here. The header type is read when run executes, not when the
        // runnable is built.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            ((H5BridgeEventHandler) H5VoiceActivity.getBridgeEventForPay(this.this$0)).actionHelper.openPayDocPrompt((Context) this.this$0, this.val$command, H5VoiceActivity.getHeaderType(this.this$0));
        }
    }
}
