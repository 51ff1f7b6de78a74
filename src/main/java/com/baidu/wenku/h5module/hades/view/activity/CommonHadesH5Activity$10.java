/*
 * Listener the activity hands to its web view for titles, SSL errors and load errors. setTitle
 * copies the page title into the title bar only while the activity's access$300 string is empty
 * and access$400 is false. setSSLError chooses, per error, to proceed, cancel or ask the user,
 * using sslDecision, which the dialog's negative button can change. uploadWebError logs each load
 * error and shows an error view for two codes. At most one dialog and its handler are tracked at a
 * time.
 */
package com.baidu.wenku.h5module.hades.view.activity;

import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.base.view.widget.MessageDialog;
import com.baidu.wenku.h5servicecomponent.listener.WebViewTitleListener;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

public class CommonHadesH5Activity$10 implements WebViewTitleListener {
    public static Interceptable $ic;
    public transient FieldHolder $fh;
    /**
     * Dialog most recently shown for an SSL error; it is replaced whenever a new error needs
     * asking.
     */
    public MessageDialog dialog;
    /**
     * Handler of the request behind dialog, kept so that request can be cancelled if the dialog is
     * replaced while still open.
     */
    public SslErrorHandler dialogHandler;
    public /* synthetic */ CommonHadesH5Activity this$0;
    // 0: ask the user, 1: continue, 2: cancel
    public int sslDecision;

    public CommonHadesH5Activity$10(CommonHadesH5Activity commonHadesH5Activity) {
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
        this.sslDecision = 0;
    }

    /**
     * Setter used by the dialog's negative button; it returns the value it stored.
     */
    public static int access$1402(CommonHadesH5Activity$10 listener, int sslDecision) {
        listener.sslDecision = sslDecision;
        return sslDecision;
    }

    @Override
    public void setTitle(String title) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, title) == null) {
            // Example: if access$300 returns "" and access$400 returns false, a page title "Math"
            // is shown; if access$300 returns any non-empty string, page titles are ignored.
            if (TextUtils.isEmpty(CommonHadesH5Activity.access$300(this.this$0)) && !CommonHadesH5Activity.access$400(this.this$0)) {
                if (!TextUtils.isEmpty(title)) {
                    this.this$0.onlineH5TitleRoot.setTitleText(title);
                } else {
                    // Fixed fallback text, used when the page reports a null or empty title.
                    this.this$0.onlineH5TitleRoot.setTitleText("不挂科");
                }
            }
        }
    }

    @Override
    public void setSSLError(SslErrorHandler handler, SslError error) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLL(1048576, this, handler, error) == null) {
            try {
                // Decision 1 skips to the reporting and proceed step below, 2 cancels at once, and
                // any other value, including the initial 0, asks the user.
                if (this.sslDecision != 1) {
                    if (this.sslDecision == 2) {
                        if (handler != null) {
                            handler.cancel();
                            return;
                        }
                        return;
                    } else {
                        // An earlier dialog that is still open is dismissed and its request
                        // cancelled, so that request still gets an answer before dialogHandler is
                        // overwritten.
                        if (this.dialog != null && this.dialog.isShowing()) {
                            this.dialog.dismiss();
                            if (this.dialogHandler != null) {
                                this.dialogHandler.cancel();
                            }
                        }
                        this.dialogHandler = handler;
                        this.dialog = new MessageDialog(this.this$0);
                        this.dialog.setMessageText("当前网页不安全，是否继续访问？", "取消", "继续");
                        // The listener captures this handler and error rather than reading
                        // dialogHandler later, so its buttons answer the request that opened this
                        // dialog.
                        this.dialog.setListener(new CommonHadesH5Activity$10$1(this, handler, error));
                        this.dialog.show();
                        return;
                    }
                }
                if (error != null) {
                    ServiceLocator.getInstance().getAppService().onWebSslError(error.getPrimaryError(), error.getCertificate().toString(), error.getUrl());
                }
                if (handler != null) {
                    handler.proceed();
                }
            } catch (Throwable e) {
                if (handler != null) {
                    handler.cancel();
                }
            }
        }
    }

    @Override
    public void uploadWebError(int errorCode, String msg) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeIL(1048578, this, errorCode, msg) == null) {
            LogUtils2.d("pageLoadingError:" + errorCode);
            // The method does nothing more when access$500 returns null.
            if (CommonHadesH5Activity.access$500(this.this$0) == null) {
                return;
            }
            // Only -12 and -2, the values of WebViewClient's ERROR_BAD_URL and ERROR_HOST_LOOKUP,
            // make the view from access$600 visible; other codes are only logged.
            if (errorCode == -12 || errorCode == -2) {
                CommonHadesH5Activity.access$600(this.this$0).setVisibility(View.VISIBLE);
            }
        }
    }
}
