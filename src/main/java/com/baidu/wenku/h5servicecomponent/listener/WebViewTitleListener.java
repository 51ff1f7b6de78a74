package com.baidu.wenku.h5servicecomponent.listener;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;

/**
 * WebView 标题、SSL 错误与加载错误的回调
 */
public interface WebViewTitleListener {

    void setTitle(String title);

    void setSSLError(SslErrorHandler handler, SslError error);

    void uploadWebError(int errorCode, String msg);
}
