/*
 * Receives the user's choice from the SSL warning dialog that TitleListener builds. Cancel aborts
 * the pending request and switches TitleListener to cancel later SSL errors without asking.
 * Continue reports the error details to the app service and lets the request proceed.
 */
package com.baidu.wenku.operationsh5module;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class SslDialogListener implements MessageDialog.NegativeClickListener {
    public final TitleListener titleListener;
    public final SslErrorHandler handler;
    public final SslError error;

    public SslDialogListener(TitleListener titleListener, SslErrorHandler sslDialogHandler, SslError error) {
        this.titleListener = titleListener;
        this.handler = sslDialogHandler;
        this.error = error;
    }

    @Override
    public void onNegativeClick() {
        // The action is set before cancelling, so after one refusal every later SSL error reaching
        // this TitleListener is cancelled without a dialog.
        TitleListener.setSslAction(titleListener, 2);
        if (handler != null) {
            handler.cancel();
        }
    }

    @Override
    public void onPositiveClick() {
        if (error != null) {
            ServiceLocator.getInstance().getAppService().onWebSslError(error.getPrimaryError(), error
                    .getCertificate().toString(), error.getUrl());
        }
        if (handler != null) {
            handler.proceed();
        }
    }
}
