// Stand-in for the maker's browser-kernel web view (com.baidu.browser.sailor): the platform's
// WebView inside a frame, since the maker's kernel is absent.
package com.baidu.browser.sailor;

import android.content.Context;
import android.webkit.WebView;
import android.widget.FrameLayout;

public class BdSailorWebView extends FrameLayout {
    private final WebView mWebView;
    private final BdSailorWebSettings mSettings;

    public BdSailorWebView(Context context) {
        super(context);
        mWebView = new WebView(context);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mSettings = new BdSailorWebSettings(mWebView.getSettings());
    }

    public WebView getCurrentWebView() {
        return mWebView;
    }

    public BdSailorWebSettings getSettings() {
        return mSettings;
    }

    public void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void destroy() {
        mWebView.destroy();
    }
}
