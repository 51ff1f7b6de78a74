/*
 * Task that OnlineNewH5Activity.cancelOrder schedules on the UI thread with a 10 ms delay. It
 * tells the loaded page that an order was cancelled by calling window.cancelOrderCallback with the
 * trade id inside a double-quoted JavaScript string.
 */
package com.baidu.wenku.h5module.search;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class OnlineNewH5Activity$4 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public OnlineNewH5Activity this$0;
    public String val$tradeId;

    public OnlineNewH5Activity$4(OnlineNewH5Activity activity, String tradeId) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[2];
            context.initArgs = initArgs;
            initArgs[0] = activity;
            initArgs[1] = tradeId;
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
        this.val$tradeId = tradeId;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // escape for the double-quoted JS string literal
            String tradeId = this.val$tradeId == null ? null : this.val$tradeId.replace("\\", "\\\\").replace("\"", "\\\"");
            // Backslashes are doubled before quotes are escaped, so the backslash added before
            // each quote is not doubled again. A null id ends up as the text null between the
            // quotes.
            OnlineNewH5Activity.webViewOf(this.this$0).loadUrl("javascript:window.cancelOrderCallback(\"" + tradeId + "\")");
        }
    }
}
