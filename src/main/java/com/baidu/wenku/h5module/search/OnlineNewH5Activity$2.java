/*
 * Web view title listener whose only working method answers SSL errors. It keeps a per-listener
 * sslChoice of 0, 1 or 2. setSSLError settles an error at once from a stored choice. Otherwise it
 * opens one MessageDialog, remembers that dialog's handler and error, and lets
 * OnlineNewH5Activity$2$1 write the user's answer back through setSslChoice. The remembered error
 * then limits a later automatic proceed to errors with the same primary code, certificate text and
 * URL host. setTitle and uploadWebError do nothing beyond the $ic check.
 */
package com.baidu.wenku.h5module.search;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.h5servicecomponent.listener.WebViewTitleListener;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class OnlineNewH5Activity$2 implements WebViewTitleListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * The dialog now or last shown. It is kept so that a newer error can close it while it is
     * still open.
     */
    public MessageDialog sslDialog;
    /**
     * Handler of the request that opened sslDialog. It is cancelled if a newer error replaces the
     * dialog while the dialog is still showing.
     */
    private SslErrorHandler sslDialogHandler;
    /**
     * Error the user last answered or is being asked about; isAcceptedSslError compares each new
     * error against it.
     */
    private SslError sslDialogError;
    public OnlineNewH5Activity this$0;
    // 0: ask the user, 1: proceed, 2: cancel
    public int sslChoice;

    public OnlineNewH5Activity$2(OnlineNewH5Activity activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = activity;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = activity;
        this.sslChoice = 0;
    }

    /**
     * Static setter used by the dialog's buttons; it returns the value it stored.
     */
    public static int setSslChoice(OnlineNewH5Activity$2 titleListener, int sslChoice) {
        titleListener.sslChoice = sslChoice;
        return sslChoice;
    }

    @Override
    public void setSSLError(SslErrorHandler sslErrorHandler, SslError sslError) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048576, this, sslErrorHandler, sslError) == null) {
            try {
                // A stored choice answers the error at once, with no dialog; a stored proceed covers only the error it was given for.
                if (this.sslChoice == 1 && isAcceptedSslError(sslError)) {
                    if (sslError != null) {
                        ServiceLocator.getInstance().getAppService().onWebSslError(sslError.getPrimaryError(),
                                sslError.getCertificate().toString(), sslError.getUrl());
                    }
                    if (sslErrorHandler != null) {
                        sslErrorHandler.proceed();
                    }
                    return;
                }
                if (this.sslChoice == 2) {
                    if (sslErrorHandler != null) {
                        sslErrorHandler.cancel();
                    }
                    return;
                }
                // Only one warning dialog is shown at a time, so an open one is cancelled and dismissed first.
                if (this.sslDialog != null && this.sslDialog.isShowing()) {
                    if (this.sslDialogHandler != null) {
                        this.sslDialogHandler.cancel();
                    }
                    this.sslDialog.dismiss();
                }
                // Resetting to 0 before a new dialog drops any earlier proceed choice, so this
                // error must be answered afresh.
                this.sslChoice = 0;
                this.sslDialogHandler = sslErrorHandler;
                this.sslDialogError = sslError;
                this.sslDialog = new MessageDialog(this.this$0);
                this.sslDialog.setMessageText("当前网页不安全，是否继续访问？", "取消", "继续");
                this.sslDialog.setListener(new OnlineNewH5Activity$2$1(this, sslErrorHandler, sslError));
                this.sslDialog.show();
            } catch (Throwable t) {
                // Any exception while answering or while building the dialog ends with the request
                // cancelled, not left pending.
                if (sslErrorHandler != null) {
                    sslErrorHandler.cancel();
                }
            }
        }
    }

    /**
     * Both errors must be non-null. String.valueOf turns a null certificate or URL into the text
     * null, so nulls compare without throwing. Example: two errors with the same primary code and
     * certificate text, for pages /x and /y on one host, match, since only hosts are compared; a
     * different host or code gives false.
     */
    private boolean isAcceptedSslError(SslError sslError) {
        SslError accepted = this.sslDialogError;
        return accepted != null && sslError != null
                && accepted.getPrimaryError() == sslError.getPrimaryError()
                && String.valueOf(accepted.getCertificate()).equals(String.valueOf(sslError.getCertificate()))
                && String.valueOf(android.net.Uri.parse(String.valueOf(accepted.getUrl())).getHost())
                        .equals(String.valueOf(android.net.Uri.parse(String.valueOf(sslError.getUrl())).getHost()));
    }

    @Override
    public void setTitle(String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, str) == null) {
        }
    }

    @Override
    public void uploadWebError(int i, String str) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048578, this, i, str) == null) {
        }
    }
}
