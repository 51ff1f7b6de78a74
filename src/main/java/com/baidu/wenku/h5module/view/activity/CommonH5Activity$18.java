package com.baidu.wenku.h5module.view.activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

/**
 * A ResultCallback that reloads the activity's WebView when the result is a success, ignoring the
 * result code and payload. onError does nothing apart from offering the call to the interceptor.
 */
public class CommonH5Activity$18 extends ResultCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CommonH5Activity this$0;

    public CommonH5Activity$18(CommonH5Activity commonH5Activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = commonH5Activity;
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
    }

    @Override // com.baidu.wenku.uniformservicecomponent.ResultCallback
    public void onSuccess(int i, Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048577, this, i, obj) == null) {
            // Reloads the page that is currently loaded, so it runs again and can pick up the
            // state that just changed.
            CommonH5Activity.getWebView(this.this$0).reload();
        }
    }

    @Override // com.baidu.wenku.uniformservicecomponent.ResultCallback
    public void onError(int i, Object obj) {
        // On error the page is left as it is.
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeIL(1048576, this, i, obj) != null) {
        }
    }
}
