package com.baidu.wenku.h5module.view.activity;

import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.h5servicecomponent.listener.WebViewTitleListener;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class CommonH5Activity$1 implements WebViewTitleListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    public CommonH5Activity this$0;
    // 0: ask the user, 1: proceed for the host the user accepted, 2: always cancel
    public int sslChoice;
    /**
     * The latest warning dialog, the handler that dialog will settle, and the host of the error it
     * asked about.
     */
    public MessageDialog dialog;
    private SslErrorHandler dialogHandler;
    private String sslHost;

    /**
     * Returns the host part of the error's URL via Uri.parse, or null when the error or its URL is
     * null.
     */
    private static String getSslHost(SslError sslError) {
        if (sslError == null || sslError.getUrl() == null) {
            return null;
        }
        return Uri.parse(sslError.getUrl()).getHost();
    }

    public CommonH5Activity$1(CommonH5Activity commonH5Activity) {
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext context = TitanRuntime.newInitContext();
            (context.initArgs = new Object[1])[0] = commonH5Activity;
            interceptable.invokeUnInit(65536, context);
            int flag = context.flag;
            if ((flag & 1) != 0) {
                int i = flag & 2;
                context.thisArg = this;
                interceptable.invokeInitBody(65536, context);
                return;
            }
        }
        this.this$0 = commonH5Activity;
        // Starting at 0 means the first SSL error always goes to the dialog branch.
        this.sslChoice = 0;
    }

    /**
     * Static setter used by the dialog listener; it returns the value it wrote.
     */
    public static int setSslChoice(CommonH5Activity$1 listener, int sslChoice) {
        listener.sslChoice = sslChoice;
        return sslChoice;
    }

    @Override // com.baidu.wenku.h5servicecomponent.listener.WebViewTitleListener
    public void setTitle(String str) {
        Interceptable interceptable = $ic;
        // The page title is applied only while the activity's fixed title is empty and its title
        // is not locked; an empty or null page title falls back to a fixed default text.
        if ((interceptable == null || interceptable.invokeL(1048577, this, str) == null) && TextUtils.isEmpty(CommonH5Activity.getFixedTitle(this.this$0)) && !CommonH5Activity.isTitleLocked(this.this$0)) {
            if (!TextUtils.isEmpty(str)) {
                CommonH5Activity.getTitleBar(this.this$0).setTitleText(str);
            } else {
                CommonH5Activity.getTitleBar(this.this$0).setTitleText("不挂科");
            }
        }
    }

    @Override // com.baidu.wenku.h5servicecomponent.listener.WebViewTitleListener
    public void setSSLError(SslErrorHandler sslErrorHandler, SslError sslError) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048576, this, sslErrorHandler, sslError) == null) {
            try {
                // Proceeding needs both choice 1 and the same host. If the user accepted an error
                // on host A and an error now comes from host B, this check fails, so the code asks
                // again and resets the choice to 0.
                if (this.sslChoice == 1 && this.sslHost != null && TextUtils.equals(this.sslHost, getSslHost(sslError))) {
                    if (sslError != null) {
                        ServiceLocator.getInstance().getAppService().onWebSslError(sslError.getPrimaryError(), sslError.getCertificate().toString(), sslError.getUrl());
                    }
                    if (sslErrorHandler != null) {
                        sslErrorHandler.proceed();
                    }
                } else if (this.sslChoice == 2) {
                    if (sslErrorHandler != null) {
                        sslErrorHandler.cancel();
                    }
                } else {
                    // The old handler is cancelled before its dialog is dismissed, so the load
                    // waiting on the replaced dialog does not stay unanswered.
                    if (this.dialog != null) {
                        if (this.dialog.isShowing()) {
                            if (this.dialogHandler != null) {
                                this.dialogHandler.cancel();
                            }
                            this.dialog.dismiss();
                        }
                    }
                    // The choice is reset and the new handler and host are stored before showing,
                    // so an earlier acceptance is not reused while the new dialog is open.
                    this.sslChoice = 0;
                    this.dialogHandler = sslErrorHandler;
                    this.sslHost = getSslHost(sslError);
                    this.dialog = new MessageDialog(this.this$0);
                    this.dialog.setMessageText("当前网页不安全，是否继续访问？", "取消", "继续");
                    this.dialog.setListener(new CommonH5Activity$1$1(this, sslErrorHandler, sslError));
                    this.dialog.show();
                }
            } catch (Throwable th) {
                if (sslErrorHandler != null) {
                    sslErrorHandler.cancel();
                }
            }
        }
    }

    @Override // com.baidu.wenku.h5servicecomponent.listener.WebViewTitleListener
    public void uploadWebError(int i, String str) {
        Interceptable interceptable = $ic;
        if (interceptable != null && interceptable.invokeIL(1048578, this, i, str) != null) {
        }
    }
}
