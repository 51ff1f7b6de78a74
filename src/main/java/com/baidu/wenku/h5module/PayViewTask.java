/*
 * Runnable posted by showPayView that, on the UI thread, hands the WebView, activity, command and
 * WKTextView to the controller's shared H5CommandHandler showShareDialog. Posting it means
 * showShareDialog always runs on the UI thread, whichever thread called showPayView.
 */
package com.baidu.wenku.h5module;

import android.app.Activity;
import android.webkit.WebView;

import com.baidu.wenku.base.view.widget.WKTextView;
import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;

class PayViewTask implements Runnable {
    private final H5PayController controller;
    private final WebView webView;
    private final Activity activity;
    private final H5RequestCommand command;
    private final WKTextView payView;

    PayViewTask(H5PayController controller, WebView webView, Activity activity,
                H5RequestCommand command, WKTextView payView) {
        this.controller = controller;
        this.webView = webView;
        this.activity = activity;
        this.command = command;
        this.payView = payView;
    }

    @Override
    public void run() {
        controller.payHelper.showShareDialog(webView, activity, command, payView);
    }
}
