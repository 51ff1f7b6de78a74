/*
 * Runnable that, when run, has the activity's web view call the page's studentPageBack JavaScript
 * function by loading a javascript: URL, so the web page handles the back action. It holds only
 * the owning activity and reaches the web view through access$1100.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class CommonHadesH5Activity$1 implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public /* synthetic */ CommonHadesH5Activity this$0;

    public CommonHadesH5Activity$1(CommonHadesH5Activity commonHadesH5Activity) {
        // Lets a Titan patch take over the constructor body.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = commonHadesH5Activity;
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
    }

    @Override
    public void run() {
        Interceptable interceptable = $ic;
        // The body below runs only when no Titan interceptor is installed or the interceptor
        // returns null for this method id; a non-null result means the patch handled run()
        // instead.
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // A javascript: URL runs the script inside the current page instead of navigating
            // away, and no result from the script is read back.
            CommonHadesH5Activity.access$1100(this.this$0).loadUrl("javascript:window.studentPageBack()");
        }
    }
}
