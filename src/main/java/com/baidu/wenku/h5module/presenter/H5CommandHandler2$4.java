/*
 * Reports which button of the pop-up from showLocalPopUp was pressed, by calling the page's
 * callback through callJsCallback with the command's callback function and action id: the right
 * button sends buttonClick 1, the left sends 0.
 */
package com.baidu.wenku.h5module.presenter;

import android.webkit.WebView;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;
import com.baidu.wenku.uniformcomponent.ui.widget.LocalPopUpDialog;

public class H5CommandHandler2$4 implements LocalPopUpDialog.ButtonClickListener {
    public final H5CommandHandler2 this$0;
    public final H5RequestCommand val$command;
    public final WebView val$webView;

    public H5CommandHandler2$4(H5CommandHandler2 h5CommandHandler2, H5RequestCommand h5RequestCommand, WebView webView) {
        this.this$0 = h5CommandHandler2;
        this.val$command = h5RequestCommand;
        this.val$webView = webView;
    }

    @Override
    public void onRightClick() {
        // Example: callbackFun cb and callbackActionId 7 make the page run
        // cb('7','{"buttonClick":1}').
        this.this$0.callJsCallback(this.val$command, this.val$webView, "{\"buttonClick\":1}");
    }

    @Override
    public void onLeftClick() {
        this.this$0.callJsCallback(this.val$command, this.val$webView, "{\"buttonClick\":0}");
    }
}
