/*
 * ResultCallback that, on success, calls back into the page by loading a javascript: URL built
 * from the callback string captured at construction. For a callback of "done()", the loaded URL is
 * "javascript:window.done();". Nothing is loaded when the string is empty or equals "false", or
 * when getWebView returns null. onError does nothing beyond offering the call to a Titan patch.
 */
package com.baidu.wenku.h5module.hades.view.fragment;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class CommonHadesH5Fragment$14 extends ResultCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CommonHadesH5Fragment this$0;
    /**
     * Script text appended after "window.". It is inserted as is, so it must already form a
     * complete expression such as a function call.
     */
    public String val$callback;

    public CommonHadesH5Fragment$14(CommonHadesH5Fragment this$0, String str) {
        // Titan hotfix hook: a patch may take over the constructor body
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[2];
            context.initArgs = os;
            os[0] = this$0;
            os[1] = str;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = this$0;
        this.val$callback = str;
    }

    @Override
    public void onSuccess(int what, Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048577, this, what, obj) == null) {
            // The literal "false" acts as a no-callback marker, alongside an empty string.
            if (!TextUtils.isEmpty(this.val$callback) && !"false".equals(this.val$callback) && CommonHadesH5Fragment.getWebView(this.this$0) != null) {
                String jsFunction = "javascript:window." + this.val$callback + ";";
                CommonHadesH5Fragment.getCallbackWebView(this.this$0).loadUrl(jsFunction);
            }
        }
    }

    @Override
    public void onError(int what, Object obj) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            interceptable.invokeIL(1048576, this, what, obj);
        }
    }
}
