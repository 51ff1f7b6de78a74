/*
 * Asks the web page in a CommonHadesH5Activity to handle a back step itself by loading
 * javascript:window.studentPageBack() through the agent returned by mainAgentWeb. The constructor
 * and run both check the static $ic hook first: a present hook can take over construction, and a
 * non-null result from invokeV skips the page call.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class BackPageRunnable implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CommonHadesH5Activity this$0;

    public BackPageRunnable(CommonHadesH5Activity this$0) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = this$0;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            // When the hook sets bit 1 of context.flag, invokeInitBody builds the object and
            // this$0 is never assigned here.
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = this$0;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            CommonHadesH5Activity.mainAgentWeb(this.this$0).loadUrl("javascript:window.studentPageBack()");
        }
    }
}
