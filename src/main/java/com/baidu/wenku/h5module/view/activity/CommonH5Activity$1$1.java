/*
 * Handles the two buttons of the warning dialog shown for a WebView SSL error. Each click first
 * records the user's answer in the outer listener's sslChoice through setSslChoice. It then
 * settles the captured SslErrorHandler: the negative button cancels the load, and the positive
 * button reports the error to the app service and then proceeds. Each method first offers the call
 * to the static $ic interceptor, and runs its own body only when $ic is null or returns null.
 */
package com.baidu.wenku.h5module.view.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class CommonH5Activity$1$1 implements MessageDialog.NegativeClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * The outer listener whose sslChoice is written, plus the handler and error that were passed
     * to setSSLError when the owning dialog was built.
     */
    public CommonH5Activity$1 this$1;
    public SslErrorHandler val$handler;
    public SslError val$error;

    /**
     * When $ic is set and its flag has bit 1, the interceptor's init body runs instead, and the
     * three fields below stay null.
     */
    public CommonH5Activity$1$1(CommonH5Activity$1 commonH5Activity$1, SslErrorHandler sslErrorHandler, SslError sslError) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] args = new Object[3];
            context.initArgs = args;
            args[0] = commonH5Activity$1;
            args[1] = sslErrorHandler;
            args[2] = sslError;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$1 = commonH5Activity$1;
        this.val$handler = sslErrorHandler;
        this.val$error = sslError;
    }

    @Override // com.baidu.wenku.base.view.widget.MessageDialog.NegativeClickListener
    public void onNegativeClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Storing 2 makes the outer setSSLError cancel every later error at once, without
            // showing a dialog.
            CommonH5Activity$1.setSslChoice(this.this$1, 2);
            if (this.val$handler != null) {
                this.val$handler.cancel();
            }
        }
    }

    @Override // com.baidu.wenku.base.view.widget.MessageDialog.NegativeClickListener
    public void onPositiveClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // Choice 1 is stored before proceeding, so later errors from the host that the outer
            // listener saved in sslHost proceed without asking again.
            CommonH5Activity$1.setSslChoice(this.this$1, 1);
            if (this.val$error != null) {
                // The error code, the certificate text and the URL are reported before the page is
                // let through; a null error skips only the report.
                ServiceLocator.getInstance().getAppService().onWebSslError(this.val$error.getPrimaryError(), this.val$error.getCertificate().toString(), this.val$error.getUrl());
            }
            if (this.val$handler != null) {
                this.val$handler.proceed();
            }
        }
    }
}
