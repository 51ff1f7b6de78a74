/*
 * Button listener for the SSL warning dialog that OnlineNewH5Activity$2.setSSLError opens. It
 * keeps the handler and error of the one request that opened that dialog. A press first writes the
 * user's answer into the outer listener's sslChoice, so later errors can be settled without a
 * dialog, and only then resolves the held handler. Each call goes to $ic first when it is set.
 */
package com.baidu.wenku.h5module.search;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class OnlineNewH5Activity$2$1 implements MessageDialog.NegativeClickListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public OnlineNewH5Activity$2 this$1;
    public SslErrorHandler val$handler;
    public SslError val$error;

    public OnlineNewH5Activity$2$1(OnlineNewH5Activity$2 titleListener, SslErrorHandler sslErrorHandler, SslError sslError) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            Object[] initArgs = new Object[3];
            context.initArgs = initArgs;
            initArgs[0] = titleListener;
            initArgs[1] = sslErrorHandler;
            initArgs[2] = sslError;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$1 = titleListener;
        this.val$handler = sslErrorHandler;
        this.val$error = sslError;
    }

    @Override
    public void onNegativeClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048576, this) == null) {
            // 2 is the stored cancel choice: from now on setSSLError cancels every later error at
            // once, without asking.
            OnlineNewH5Activity$2.setSslChoice(this.this$1, 2);
            SslErrorHandler handler = this.val$handler;
            if (handler != null) {
                handler.cancel();
            }
        }
    }

    @Override
    public void onPositiveClick() {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeV(1048577, this) == null) {
            // 1 is the stored proceed choice, but setSSLError reuses it only for errors that match
            // sslDialogError.
            OnlineNewH5Activity$2.setSslChoice(this.this$1, 1);
            if (this.val$error != null) {
                // The primary error code, the certificate text and the URL are reported to the app
                // service before the request goes on.
                ServiceLocator.getInstance().getAppService().onWebSslError(this.val$error.getPrimaryError(),
                        this.val$error.getCertificate().toString(), this.val$error.getUrl());
            }
            SslErrorHandler handler = this.val$handler;
            if (handler != null) {
                handler.proceed();
            }
        }
    }
}
