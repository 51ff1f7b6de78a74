/*
 * Runnable posted by refreshLoginState that chooses how to update the WebView by login state.
 */
package com.baidu.wenku.h5module;

import android.app.Activity;
import android.webkit.WebView;

import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

class LoginRefreshTask implements Runnable {
    private final H5PayController controller;
    private final Activity activity;
    private final WebView webView;

    LoginRefreshTask(H5PayController controller, Activity activity, WebView webView) {
        this.controller = controller;
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public void run() {
        // Login is read when the task runs on the UI thread, not when it is posted: logged in
        // refreshes the web cookie, otherwise notifyNewVersion is called.
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            controller.payHelper.refreshWebCookie(activity, webView);
        } else {
            // not login
            controller.payHelper.notifyNewVersion(activity, webView);
        }
    }
}
