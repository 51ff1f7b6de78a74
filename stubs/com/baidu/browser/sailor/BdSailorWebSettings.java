// Stand-in for the maker's browser-kernel settings (com.baidu.browser.sailor): hands on to the
// platform WebView's settings.
package com.baidu.browser.sailor;

import android.webkit.WebSettings;

public class BdSailorWebSettings {
    private final WebSettings mSettings;

    BdSailorWebSettings(WebSettings settings) {
        mSettings = settings;
    }

    public void setBuiltInZoomControls(boolean enabled) {
        mSettings.setBuiltInZoomControls(enabled);
    }

    public void setSupportZoom(boolean support) {
        mSettings.setSupportZoom(support);
    }

    public void setJavaScriptEnabled(boolean enabled) {
        mSettings.setJavaScriptEnabled(enabled);
    }

    public void setAllowFileAccessFromFileURLs(boolean allow) {
        mSettings.setAllowFileAccessFromFileURLs(allow);
    }

    public void setAllowFileAccess(boolean allow) {
        mSettings.setAllowFileAccess(allow);
    }
}
