// Stand-in for the maker's speech synthesis SDK (com.baidu.tts): no synthesis engine exists
// here, so set-up and speaking answer failure.
// The lip-sync avatar page is loaded into the given web view; no lip data comes without the engine.
package com.baidu.tts.webview;

import android.content.Context;
import android.webkit.WebView;

import com.baidu.browser.sailor.BdSailorWebView;

public class LipWebview {
    private final WebView webView;
    private String model;
    private String animateEvent;

    public LipWebview(BdSailorWebView webView, int mode, Object listener) {
        this.webView = webView == null ? null : webView.getCurrentWebView();
    }

    public void initModel(String modelJson) {
        this.model = modelJson;
    }

    public void loadWebView(Context context, String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public void setAnimateEvent(String eventJson) {
        this.animateEvent = eventJson;
    }
}
