/*
 * Answers the insecure-page dialog built by $8 for one SSL error, holding that error and its
 * handler. Cancel records decision 2 on the owning $8 listener and cancels the load. Continue
 * reports the error to the app service and then lets the load proceed.
 */
package com.baidu.wenku.h5module.hades.view.fragment;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class CommonHadesH5Fragment$8$1 implements MessageDialog.NegativeClickListener {
    public final CommonHadesH5Fragment$8 this$1;
    public final SslErrorHandler val$handler;
    public final SslError val$error;

    public CommonHadesH5Fragment$8$1(CommonHadesH5Fragment$8 commonHadesH5Fragment$8, SslErrorHandler sslErrorHandler, SslError sslError) {
        this.this$1 = commonHadesH5Fragment$8;
        this.val$handler = sslErrorHandler;
        this.val$error = sslError;
    }

    @Override // com.baidu.wenku.base.view.widget.MessageDialog.NegativeClickListener
    public void onNegativeClick() {
        // The decision is stored on the $8 instance, so every later SSL error that listener
        // receives is cancelled without showing a dialog.
        CommonHadesH5Fragment$8.setSslDecision(this.this$1, 2);
        SslErrorHandler sslErrorHandler = this.val$handler;
        if (sslErrorHandler != null) {
            // The handler may be null, and in that case declining only records the decision.
            sslErrorHandler.cancel();
        }
    }

    @Override // com.baidu.wenku.base.view.widget.MessageDialog.NegativeClickListener
    public void onPositiveClick() {
        SslError sslError = this.val$error;
        if (sslError != null) {
            // The report is sent before proceed, and only when an error object was captured. The
            // handler still proceeds when it is null.
            ServiceLocator.getInstance().getAppService().onWebSslError(sslError.getPrimaryError(), this.val$error.getCertificate().toString(), this.val$error.getUrl());
        }
        SslErrorHandler sslErrorHandler = this.val$handler;
        if (sslErrorHandler != null) {
            sslErrorHandler.proceed();
        }
    }
}
