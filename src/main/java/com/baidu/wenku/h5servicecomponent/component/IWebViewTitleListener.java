package com.baidu.wenku.h5servicecomponent.component;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import com.baidu.wenku.h5servicecomponent.listener.WebViewTitleListener;

/**
 * A WebViewTitleListener that only takes the page title. An SSL error is refused, as a WebView
 * does without a listener, and load errors are not reported.
 */
public interface IWebViewTitleListener extends WebViewTitleListener {

    void onReceivedTitle(String title);

    @Override
    default void setTitle(String title) {
        onReceivedTitle(title);
    }

    @Override
    default void setSSLError(SslErrorHandler handler, SslError error) {
        if (handler != null) {
            handler.cancel();
        }
    }

    @Override
    default void uploadWebError(int errorCode, String msg) {
    }
}
