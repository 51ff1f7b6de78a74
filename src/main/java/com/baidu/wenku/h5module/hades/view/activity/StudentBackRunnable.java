/*
 * Asks the page in a CommonHadesH5Activity to handle a back step by loading
 * javascript:window.studentPageBack() through fetchAgentWeb. HeaderBtnHandler.onBackClick
 * schedules it after 10 ms when there is no web history to use and the page is a VIP page, a pay
 * result page, or one whose back key can be intercepted.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;

public class StudentBackRunnable implements Runnable {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public HeaderBtnHandler this$1;

    public StudentBackRunnable(HeaderBtnHandler this$1) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = this$1;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$1 = this$1;
    }

    @Override // java.lang.Runnable
    public void run() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Sends the same script as GoBackRunnable; only the agent accessor differs.
            CommonHadesH5Activity.fetchAgentWeb(this.this$1.this$0).loadUrl("javascript:window.studentPageBack()");
        }
    }
}
