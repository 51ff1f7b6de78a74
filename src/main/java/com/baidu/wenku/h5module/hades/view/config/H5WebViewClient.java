/*
 * Customizes how an H5 WebView handles navigation, load errors, resource loads, zoom and SSL
 * problems. Non-web links that the deep-link manager recognizes are opened outside the WebView.
 * Load errors go to an optional WebViewTitleListener and always to the app service. Pages loading
 * resources from hosts containing ".portal.example" get a style that hides .wkWapX elements. The
 * listener, set through setWebViewTitleListener, also decides SSL errors when present.
 */
package com.baidu.wenku.h5module.hades.view.config;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;

import com.baidu.wenku.h5servicecomponent.listener.WebViewTitleListener;
import com.baidu.wenku.h5servicecomponent.tools.H5DeeplinkManager;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.net.URI;
import java.net.URL;

import service.web.system.AgentWebViewClient;

public class H5WebViewClient extends AgentWebViewClient {
    /**
     * Optional; when null, load errors reach only the app service and SSL errors go to the parent
     * class.
     */
    public WebViewTitleListener webViewTitleListener;
    /**
     * Last zoom factor reported by the WebView; stays 1.0 until the first scale change.
     */
    public float scale = 1.0f;

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Deep linking is considered only for URLs that NetworkUtils2 rejects as web URLs;
        // javascript: and file: URLs are excluded and left to the WebView.
        if (!NetworkUtils2.isUrl(url)) {
            try {
                if (!url.startsWith("javascript:")&&!url.startsWith("file:")) {
                    if (H5DeeplinkManager.getInstance().isNeedDeepLink(url)) {
                        H5DeeplinkManager.getInstance().openCustomerDeepLink(webView.getContext(), url);
                        return true;
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                // Any failure while checking or opening the link consumes the navigation, so the
                // WebView never tries to load that URL itself.
                return true;
            }
        }
        // False lets the WebView load the URL itself.
        return false ;
    }

    @Override
    public void onReceivedError(WebView webView, int errcode, String description, String failingUrl) {

        if (webViewTitleListener != null) {
            webViewTitleListener.uploadWebError(errcode, description);
        }
        // Runs whether or not a listener is set, so the app service sees every load error.
        uploadWebError(errcode, description, failingUrl);

        super.onReceivedError(webView, errcode, description, failingUrl);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        URI uri = null;
        try {
            // These custom prefixes return early; new URL would throw MalformedURLException for an
            // unknown protocol.
            if(url.startsWith("fontwkst") || url.startsWith("themeFont")) {
                return;
            }
            URL requestURL = new URL(url);
            // The multi-argument URI constructor quotes illegal characters in the path and query,
            // so getHost still works where new URI(url) would reject the string; the fragment is
            // dropped.
            uri = new URI(
                    requestURL.getProtocol(),
                    requestURL.getHost(),
                    requestURL.getPath(),
                    requestURL.getQuery(), null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (uri != null) {
            if (view != null) {
                final String domain = uri.getHost();
                // Runs on each resource load from a matching host, so the style element is
                // appended once per such load.
                if (domain != null && domain.contains(".portal.example")) {  // 该域名下进行隐藏 wkWapX 操作。
                    final String newCSS = "var style = document.createElement('style');" +
                            " style.innerHTML = '.wkWapX { display: none;}';" +
                            " document.head.appendChild(style);";
                    view.loadUrl("javascript:" + newCSS);
                }
            }
        }
    }

    @Override
    public void onScaleChanged(WebView webView, float oldscale, float newscale) {
        super.onScaleChanged(webView, oldscale, newscale);
        // Stored in a public field so the current zoom can be read without querying the WebView.
        this.scale = newscale;
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        if (webViewTitleListener != null) {
            // With a listener present, it receives the handler and decides whether to proceed or
            // cancel; the parent class is not called.
            webViewTitleListener.setSSLError(sslErrorHandler, sslError);
        } else {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    }

    private void uploadWebError(int errcode, String description, String failingUrl) {
        ServiceLocator.getInstance().getAppService().uploadWebError(errcode, description, failingUrl);
    }

    public void setWebViewTitleListener(WebViewTitleListener webViewTitleListener){
        this.webViewTitleListener = webViewTitleListener;
    }
}
