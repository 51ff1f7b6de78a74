/*
 * Serves as the callback of the verification dialog that H5CommandHandler.showShareDialog opens.
 * Code fetches and submits both go through the handler's shared H5ApiModel, which is created on
 * first need and kept on the handler for later calls. A submit passes the entered values, together
 * with the command's goodsType and goodsId, to getRewards. It wraps the dialog's listener in a
 * VerifyResultListener that also updates the WebView on success.
 */
package com.baidu.wenku.h5module.presenter;

import android.webkit.WebView;

import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.titan.sdk.runtime.InitContext;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.titan.sdk.runtime.TitanRuntime;
import com.baidu.wenku.h5module.model.H5ApiModel;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.ui.widget.VerificationDialog;

public class PaymentVerifier implements VerificationDialog.VerificationCallback {
    public static Interceptable $ic;
    public transient /* synthetic */ FieldHolder $fh;
    /**
     * VerifyResultListener reads these fields after a successful submit. It uses handler for
     * reloadTaskPage and webView for scrolling.
     */
    public H5CommandHandler handler;
    public H5RequestCommand command;
    public WebView webView;

    public PaymentVerifier(H5CommandHandler h5CommandHandler, H5RequestCommand h5RequestCommand, WebView webView) {
        boolean z;
        Interceptable interceptable = $ic;
        if (interceptable != null) {
            InitContext newInitContext = TitanRuntime.newInitContext();
            Object[] objArr = {h5CommandHandler, h5RequestCommand, webView};
            newInitContext.initArgs = objArr;
            interceptable.invokeUnInit(65536, newInitContext);
            int i = newInitContext.flag;
            if ((i & 1) != 0) {
                if ((i & 2) != 0) {
                    z = true;
                } else {
                    z = false;
                }
                newInitContext.thisArg = this;
                interceptable.invokeInitBody(65536, newInitContext);
                return;
            }
        }
        // If an interceptor takes over construction through bit 1 of the init flag, these
        // assignments are skipped.
        this.handler = h5CommandHandler;
        this.command = h5RequestCommand;
        this.webView = webView;
    }

    @Override // com.baidu.wenku.uniformcomponent.ui.widget.VerificationDialog.VerificationCallback
    public void fetchCode(ParamsBaseListener paramsBaseListener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeL(1048577, this, paramsBaseListener) == null) {
            // Both fetchCode and submit create the model when it is missing, so whichever runs
            // first sets it and the other reuses it.
            if (H5CommandHandler.getDataModel(this.handler) == null) {
                H5CommandHandler.setDataModel(this.handler, new H5ApiModel());
            }
            // Asks the model for a new verification code, and the dialog's listener receives the
            // result.
            H5CommandHandler.getDataModel(this.handler).refreshVCode(paramsBaseListener);
        }
    }

    @Override // com.baidu.wenku.uniformcomponent.ui.widget.VerificationDialog.VerificationCallback
    public void submit(String str, String str2, ParamsBaseListener paramsBaseListener) {
        Interceptable interceptable = $ic;
        if (interceptable == null || interceptable.invokeLLL(1048576, this, str, str2, paramsBaseListener) == null) {
            if (H5CommandHandler.getDataModel(this.handler) == null) {
                H5CommandHandler.setDataModel(this.handler, new H5ApiModel());
            }
            // The two strings go unchanged as the first two getRewards arguments. The goods fields
            // come from the command captured when the dialog opened.
            H5CommandHandler.getDataModel(this.handler).getRewards(str, str2, this.command.goodsType, this.command.goodsId, new VerifyResultListener(this, paramsBaseListener));
        }
    }
}
