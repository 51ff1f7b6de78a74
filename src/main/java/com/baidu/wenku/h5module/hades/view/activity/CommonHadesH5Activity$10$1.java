/*
 * Button listener for the insecure-page dialog that CommonHadesH5Activity$10.setSSLError shows.
 * The negative button records the cancel decision on the outer listener and cancels the pending
 * SSL request. The positive button reports the error to the app service and lets the request
 * proceed. The handler and error captured at construction belong to the request that opened this
 * dialog, so each dialog answers only its own request.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class CommonHadesH5Activity$10$1 implements MessageDialog.NegativeClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public /* synthetic */ CommonHadesH5Activity$10 this$1;
    public /* synthetic */ SslErrorHandler val$handler;
    public /* synthetic */ SslError val$error;

    public CommonHadesH5Activity$10$1(CommonHadesH5Activity$10 commonHadesH5Activity$10, SslErrorHandler sslErrorHandler, SslError sslError) {
        // Lets a Titan patch take over the constructor body.
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] os = new Object[3];
            context.initArgs = os;
            os[0] = commonHadesH5Activity$10;
            os[1] = sslErrorHandler;
            os[2] = sslError;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$1 = commonHadesH5Activity$10;
        this.val$handler = sslErrorHandler;
        this.val$error = sslError;
    }

    @Override
    public void onNegativeClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // Storing 2 makes the outer listener cancel every later SSL error at once, without
            // showing another dialog.
            CommonHadesH5Activity$10.access$1402(this.this$1, 2);
            if (this.val$handler != null) {
                this.val$handler.cancel();
            }
        }
    }

    @Override
    public void onPositiveClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            if (this.val$error != null) {
                // Reports the primary error code, the certificate text and the URL before
                // proceeding. This button does not set sslDecision to 1, so the next SSL error
                // still asks the user again.
                ServiceLocator.getInstance().getAppService().onWebSslError(this.val$error.getPrimaryError(), this.val$error.getCertificate().toString(), this.val$error.getUrl());
            }
            if (this.val$handler != null) {
                // proceed() lets the WebView go on loading despite the certificate error.
                this.val$handler.proceed();
            }
        }
    }
}
