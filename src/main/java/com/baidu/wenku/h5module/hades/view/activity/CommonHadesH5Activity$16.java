/*
 * Result callback that, on success, tells the page by loading "javascript:window." followed by the
 * callback text and a semicolon. The callback text is fixed at construction. An empty text, or the
 * literal string "false", means no page call is made. Errors are ignored.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import android.text.TextUtils;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

public class CommonHadesH5Activity$16 extends ResultCallback {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public /* synthetic */ String val$callback;
    public /* synthetic */ CommonHadesH5Activity this$0;

    public CommonHadesH5Activity$16(CommonHadesH5Activity commonHadesH5Activity, String str) {
        // Lets a Titan patch take over the constructor body.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[2];
            context.initArgs = os;
            os[0] = commonHadesH5Activity;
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
        this.this$0 = commonHadesH5Activity;
        this.val$callback = str;
    }

    @Override
    public void onSuccess(int what, Object response) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048577, this, what, response) == null) {
            String url;
            // The page call is also skipped when access$2800 returns null; the script is then
            // loaded through the object from access$2900.
            if (!TextUtils.isEmpty(this.val$callback) && !"false".equals(this.val$callback) && CommonHadesH5Activity.access$2800(this.this$0) != null) {
                // The callback text is inserted unchanged; for example, "done()" produces
                // "javascript:window.done();", while a bare "done" would only name the function
                // and not call it.
                url = "javascript:window." + this.val$callback + ";";
                CommonHadesH5Activity.access$2900(this.this$0).loadUrl(url);
            }
        }
    }

    @Override
    public void onError(int what, Object response) {
        Interceptable interceptable = $ic;
        // The error path only offers the interception hook and has no body, so the page hears
        // nothing when the request fails.
        if (interceptable == null || interceptable.invokeIL(1048576, this, what, response) == null) {
        }
    }
}
