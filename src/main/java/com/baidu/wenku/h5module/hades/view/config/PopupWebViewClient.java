/*
 * Handles page script asking to open a new window. Instead of showing a popup, it hands the page a
 * hidden WebView, catches that view's first navigation and opens it through the router's
 * openRecord with the stored activity and page tag. Dialog requests, and calls missing a web view
 * or message, go to the FileChooserChromeClient behaviour.
 */
package com.baidu.wenku.h5module.hades.view.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

/**
 * Opens links from pages that request a new window in the in-app H5 page instead.
 */
public class PopupWebViewClient extends FileChooserChromeClient {
    public Activity activity;
    public String pageTag;

    public PopupWebViewClient(Activity activity, String pageTag) {
        this.activity = activity;
        // The inherited activity field is set as well, because the superclass declares its own
        // field of that name.
        super.activity = activity;
        this.pageTag = pageTag;
    }

    @Override
    public boolean onCreateWindow(WebView webView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        if (webView == null || isDialog || resultMsg == null) {
            return super.onCreateWindow(webView, isDialog, isUserGesture, resultMsg);
        } else if (resultMsg.obj instanceof WebView.WebViewTransport) {
            // The new WebView is never attached to a layout. It exists only to receive the URL the
            // popup would load.
            WebView newWebView = new WebView(webView.getContext());
            newWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    if (request.getUrl() != null) {
                        Intent intent = new Intent();
                        intent.putExtra("url", request.getUrl().toString());
                        BusinessServiceHub.getInstance().getWenkuRouter().openRecord(activity,"不挂科会员",request.getUrl().toString(),
                                pageTag, 22);
                    }
                    // Returning true in both overloads stops the hidden WebView from loading
                    // anything. The request-based overload serves newer platform versions and the
                    // string one older versions.
                    return true;
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent();
                        intent.putExtra("url", url);
                        BusinessServiceHub.getInstance().getWenkuRouter().openRecord(activity,"不挂科会员",url,
                                pageTag, 22);
                    }
                    return true;
                }
            });
            WebView.WebViewTransport wvt = (WebView.WebViewTransport) resultMsg.obj;
            wvt.setWebView(newWebView);
            // The transport has to carry the new WebView before the message is sent, or the
            // opening page gets no window to navigate.
            resultMsg.sendToTarget();
            return true;
        }
        return true;
    }
}
