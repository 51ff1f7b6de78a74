// Stand-in for the maker's performance probe (com.baidu.xray): traces are not recorded.
package com.baidu.xray.agent.instrument;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class XrayWebViewInstrument {
    /** Sets the client on the web view, as the probe would after wrapping it. */
    public static void setWebViewClient(WebView webView, WebViewClient client) {
        webView.setWebViewClient(client);
    }
}
