/*
 * Connects the verification dialog to H5ApiModel for one command and WebView. fetchCode asks the
 * model to refreshVCode. submit sends the user's two strings with the command's goodsType and
 * goodsId to getRewards, and wraps the caller's listener in H5CommandHandler2$1$1 so a success
 * also reloads this page.
 */
package com.baidu.wenku.h5module.presenter;

import android.webkit.WebView;

import com.baidu.wenku.h5module.model.H5ApiModel;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.uniformcomponent.listener.ParamsBaseListener;
import com.baidu.wenku.uniformcomponent.ui.widget.VerificationDialog;

public class H5CommandHandler2$1 implements VerificationDialog.VerificationCallback {
    public final H5CommandHandler2 this$0;
    public final H5RequestCommand val$command;
    public final WebView val$webView;

    public H5CommandHandler2$1(H5CommandHandler2 h5CommandHandler2, H5RequestCommand h5RequestCommand, WebView webView) {
        this.this$0 = h5CommandHandler2;
        this.val$command = h5RequestCommand;
        this.val$webView = webView;
    }

    @Override
    public void fetchCode(ParamsBaseListener paramsBaseListener) {
        // dataModel lives on the handler and is created lazily. Both methods check it because
        // either may be the first call, and later calls reuse the same model.
        if (this.this$0.dataModel == null) {
            this.this$0.dataModel = new H5ApiModel();
        }
        this.this$0.dataModel.refreshVCode(paramsBaseListener);
    }

    @Override
    public void submit(String str, String str2, final ParamsBaseListener paramsBaseListener) {
        if (this.this$0.dataModel == null) {
            this.this$0.dataModel = new H5ApiModel();
        }
        this.this$0.dataModel.getRewards(str, str2, this.val$command.goodsType, this.val$command.goodsId, new H5CommandHandler2$1$1(this, paramsBaseListener));
    }
}
