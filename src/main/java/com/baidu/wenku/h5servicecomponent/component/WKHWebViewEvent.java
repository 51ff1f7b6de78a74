package com.baidu.wenku.h5servicecomponent.component;

import android.webkit.WebView;

/**
 * WKHWebViewClient 通知页面的加载状态
 */
public interface WKHWebViewEvent {

    void onPageStart(WebView view);

    void netOnPageFinished(WebView view);

    void netInvalid(WebView view);

    void netConnectTimeout(WebView view);

    void pageLoadingError(WebView view, int errorCode);
}
