/*
 * Runnable that, when run, passes the WebView it was built with to CommonH5Activity.hideVanTitle.
 */
package com.baidu.wenku.h5module.view.activity;

import android.webkit.WebView;

public final class HideVanTitleRunnable implements Runnable {

    private final WebView webView;

    public HideVanTitleRunnable(final WebView webView) {
        this.webView = webView;
    }

    @Override
    public final void run() {
        CommonH5Activity.hideVanTitle(webView);
    }
}
