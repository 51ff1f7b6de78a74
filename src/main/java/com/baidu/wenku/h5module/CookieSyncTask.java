/*
 * Runnable posted by syncCookies that, on the UI thread, logs the call and asks the controller's
 * shared H5CommandHandler to refresh the given WebView for the activity.
 */
package com.baidu.wenku.h5module;

import android.app.Activity;
import android.webkit.WebView;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

class CookieSyncTask implements Runnable {
    private final H5PayController controller;
    private final Activity activity;
    private final WebView webView;

    CookieSyncTask(H5PayController controller, Activity activity, WebView webView) {
        this.controller = controller;
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void run() {
        // refresh cookie
        LogUtils2.e("调用强制种cookie");
        controller.payHelper.refreshHadesWebView(activity, webView);
    }
}
