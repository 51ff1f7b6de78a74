package service.web.system;

import android.graphics.Bitmap;
import android.os.Handler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import service.interfaces.ServiceTransfer;
import service.web.panel.WebFlow;

/**
 * WebViewClient
 */
public class AgentWebViewClient extends WebViewClient {
    public WebFlow mWebFlow;
    public long loadTimeOut = 15 * 1000;//15s
    public Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (mWebFlow != null) {
                mWebFlow.onTimeOut();
            }
        }
    };
    public Handler mHandler = new Handler();
    public boolean conformFailed;

    public void setWorkFlow(WebFlow workFlow) {
        mWebFlow = workFlow;
    }

    public void removeTimeoutHandler() {
        mHandler.removeCallbacks(mTimeOutRunnable);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        conformFailed = false;
        if (url.startsWith("javascript")) {
            return;
        }
        mHandler.removeCallbacks(mTimeOutRunnable);
        mHandler.postDelayed(mTimeOutRunnable, loadTimeOut);
        if (mWebFlow != null) {
            mWebFlow.onLoadStart(url);
        }
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        conformFailed = true;
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (!url.startsWith("javascript")) {
            if (conformFailed) {
                mHandler.removeCallbacks(mTimeOutRunnable);
            }
            if (mWebFlow != null) {
                mWebFlow.onLoadFinish(conformFailed, url);
            }
        }
        webView.clearCache(true);
        super.onPageFinished(webView, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        WebResourceResponse response = ServiceTransfer.$().getBaseApi().shouldInterceptRequest(webView, url);
        return response == null ? super.shouldInterceptRequest(webView, url) : response;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        WebResourceResponse response = ServiceTransfer.$().getBaseApi().shouldInterceptRequest(view, request);
        return response == null ? super.shouldInterceptRequest(view, request) : response;
    }
}
