/*
 * Runnable posted by showCouponView; on the UI thread it passes the activity, command and WebView
 * to the controller's H5CommandHandler copyToClipboard, so that call runs on the UI thread
 * whatever thread calls showCouponView.
 */
package com.baidu.wenku.h5module;

import android.app.Activity;
import android.webkit.WebView;

import com.baidu.wenku.h5servicecomponent.data.H5RequestCommand;

class CouponViewTask implements Runnable {
    private final H5PayController controller;
    private final Activity activity;
    private final H5RequestCommand command;
    private final WebView webView;

    CouponViewTask(H5PayController controller, Activity activity, H5RequestCommand command,
                   WebView webView) {
        this.controller = controller;
        this.activity = activity;
        this.command = command;
        this.webView = webView;
    }

    @Override
    public void run() {
        controller.payHelper.copyToClipboard(activity, command, webView);
    }
}
