/*
 * Runnable that carries a JavaScript callback result back to the page. It holds a callback id, a
 * callback function name and a response string. When run, it passes all three to
 * evaluateJavascript on the object returned by access$1300, and it does nothing when access$1200
 * returns null.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class CommonHadesH5Activity$11 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public /* synthetic */ String val$callbackFunction;
    public /* synthetic */ String val$callbackId;
    public /* synthetic */ String val$response;
    public /* synthetic */ CommonHadesH5Activity this$0;

    public CommonHadesH5Activity$11(CommonHadesH5Activity commonHadesH5Activity, String str, String str2, String str3) {
        // Lets a Titan patch take over the constructor body.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[4];
            context.initArgs = os;
            os[0] = commonHadesH5Activity;
            os[1] = str;
            os[2] = str2;
            os[3] = str3;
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
        // The arguments are stored as id, function, response, the same order run() passes them on.
        this.val$callbackId = str;
        this.val$callbackFunction = str2;
        this.val$response = str3;
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // The null check happens at run time, not at construction, so a task created earlier
            // still skips the call if access$1200 returns null by the time it runs.
            if (CommonHadesH5Activity.access$1200(this.this$0) != null) {
                // The fourth argument is passed as null.
                CommonHadesH5Activity.access$1300(this.this$0).evaluateJavascript(this.val$callbackId, this.val$callbackFunction, this.val$response, null);
            }
        }
    }
}
