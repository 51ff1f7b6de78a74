/*
 * Runnable that reports a cancelled order to the page in the activity's WebView. It calls
 * window.cancelOrderCallback with the captured order id as a quoted JavaScript string. The id is
 * escaped before being placed inside the quotes.
 */
package com.baidu.wenku.newcontentmodule.h5view;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class H5VoiceActivity$14 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public String val$orderId;
    public H5VoiceActivity this$0;

    /**
     * The order id is stored as given; it is escaped only when run executes.
     */
    public H5VoiceActivity$14(H5VoiceActivity h5VoiceActivity, String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {h5VoiceActivity, str};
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
        this.val$orderId = str;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Escape the id so it cannot break out of the JS string literal
            String orderId = this.val$orderId == null ? null : this.val$orderId.replace("\\", "\\\\").replace("\"", "\\\"");
            // Backslashes are doubled before quotes are escaped, so the backslash added in front
            // of a quote is not doubled again. For example, ab"c becomes ab\"c and the URL becomes
            // javascript:window.cancelOrderCallback("ab\"c"). A null id is joined as the text
            // null, so the page receives the string "null".
            H5VoiceActivity.getWebViewRef(this.this$0).loadUrl("javascript:window.cancelOrderCallback(\"" + orderId + "\")");
        }
    }
}
