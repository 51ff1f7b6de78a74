package com.baidu.wenku.h5module.view.activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

/**
 * A Runnable that calls the page's window.cancelOrderCallback with an order id, by loading a
 * javascript: URL in the activity's WebView.
 */
public class CommonH5Activity$19 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CommonH5Activity this$0;
    public String val$orderId;

    public CommonH5Activity$19(CommonH5Activity commonH5Activity, String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[2];
            context.initArgs = args;
            args[0] = commonH5Activity;
            args[1] = str;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = commonH5Activity;
        this.val$orderId = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        // String.valueOf turns a null id into the text "null". Backslashes are escaped before
        // quotes, so the backslashes added for quotes are not doubled again.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // escape the id so it cannot leave the JavaScript string literal
            String orderId = String.valueOf(this.val$orderId).replace("\\", "\\\\").replace("\"", "\\\"")
                    .replace("\n", "\\n").replace("\r", "\\r");
            // For example, the id a"b becomes a\"b, and the loaded script is
            // window.cancelOrderCallback("a\"b").
            CommonH5Activity.getWebView(this.this$0).loadUrl("javascript:window.cancelOrderCallback(\"" + orderId + "\")");
        }
    }
}
