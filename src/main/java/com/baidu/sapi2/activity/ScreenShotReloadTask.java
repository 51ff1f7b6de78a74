package com.baidu.sapi2.activity;

import com.baidu.sapi2.SapiWebView;

/**
 * 截屏后通知网页执行截屏回调
 */
public class ScreenShotReloadTask implements Runnable {

    private final ScreenShotCallback listener;

    public ScreenShotReloadTask(ScreenShotCallback listener) {
        this.listener = listener;
    }

    /**
     * Starts executing the active part of the class' code. This method is
     * called when a thread is started that has been created with a class which
     * implements {@code Runnable}.
     */
    @Override
    public void run() {
        // Skip silently when the activity has no web view attached.
        final SapiWebView webView = ((BaseActivity) listener.activity).sapiWebView;
        if (webView != null) {
            // Each level of Pass.client.screenShot is checked first, so pages without this bridge
            // ignore the call.
            webView.loadUrl("javascript:(function(){if(window.Pass && window.Pass.client && window.Pass.client.screenShot){Pass.client.screenShot()}}())");
        }
    }
}
