/*
 * Task that OnlineNewH5Activity.onJsCallback passes to runOnUiThread. Because of this, a
 * JavaScript bridge reply is evaluated on the UI thread whatever thread produced it. The callback
 * id, function name and response are captured at creation and used once, when the task runs.
 */
package com.baidu.wenku.h5module.search;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class OnlineNewH5Activity$5 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public OnlineNewH5Activity this$0;
    public String val$callbackId;
    public String val$callbackFunction;
    public String val$response;

    public OnlineNewH5Activity$5(OnlineNewH5Activity activity, String callbackId, String callbackFunction, String response) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[4];
            context.initArgs = initArgs;
            initArgs[0] = activity;
            initArgs[1] = callbackId;
            initArgs[2] = callbackFunction;
            initArgs[3] = response;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = activity;
        this.val$callbackId = callbackId;
        this.val$callbackFunction = callbackFunction;
        this.val$response = response;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // mAgentWeb is read when the task runs, not when it is built, and it is only assigned
            // in initViews; while it is null the task does nothing.
            if (OnlineNewH5Activity.agentWebOf(this.this$0) != null) {
                // All three captured strings are handed over unchanged, and the fourth argument is
                // passed as null.
                OnlineNewH5Activity.agentWebOf(this.this$0).evaluateJavascript(this.val$callbackId, this.val$callbackFunction, this.val$response, null);
            }
        }
    }
}
