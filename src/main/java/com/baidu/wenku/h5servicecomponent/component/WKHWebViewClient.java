package com.baidu.wenku.h5servicecomponent.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.common.fonts.FontManager;
import com.baidu.wenku.eventcomponent.Event;
import com.baidu.wenku.eventcomponent.EventDispatcher;
import com.baidu.wenku.h5servicecomponent.listener.WebViewTitleListener;
import com.baidu.wenku.h5servicecomponent.tools.H5DeeplinkManager;
import com.baidu.wenku.h5servicecomponent.tools.H5Tools;
import com.baidu.wenku.uniformcomponent.configuration.ApiUrls;
import com.baidu.wenku.uniformcomponent.model.WenkuBook;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

public class WKHWebViewClient extends WebViewClient {
    public static final String FONT_SCHEME = "fontwkst";
    public static final String FONT_AUTHORITY = "themeFont";
    public static final String FONT_WENKU_NORMAL = "/normal";
    public static final String FONT_WENKU_BOLD = "/bold";


    /**
     * These are URL substrings. When a finished page's URL contains any of them, the loading view
     * stays up and onPageFinished does not dismiss it.
     */
    public String[] h5StopLoadingPaths = new String[]{"h5stbusiness/browse/collecttopic"};

    public Context mContext;
    public WKHWebViewEvent wEvent = null;
    public View mEmptyView = null;
    public ViewGroup loadingLayout = null;
    /**
     * onPageStarted sets this false and onReceivedError sets it true. onPageFinished then checks
     * it, so an error during a load makes the empty view show once that page finishes.
     */
    public boolean conformFailed = false;
    /**
     * When this is false, onPageStarted skips showing the loading view; dismissing and the empty
     * view are unaffected.
     */
    public boolean loadingEnable = true;
    // 用于设置webview的标题和加载错误
    public WebViewTitleListener webViewTitleListener;

    public WKHWebViewClient() {

    }

    public WKHWebViewClient(Context context, WKHWebViewEvent event, ViewGroup loadingView, View emptyView) {
        mContext = context;
        wEvent = event;
        loadingLayout = loadingView;
        mEmptyView = emptyView;
    }

    /**
     * With this constructor mContext and both views stay null. The login URL is then consumed
     * without starting a login, because the instanceof check fails on null.
     */
    public WKHWebViewClient(WKHWebViewEvent event) {
        wEvent = event;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Returning true stops the WebView from opening the web login page, even when no Activity
        // is available to run the native login.
        if (!TextUtils.isEmpty(url) && url.startsWith("https://wappass.baidu.com/passport/?login")) {
            if (mContext instanceof Activity) {
                ServiceLocator.getInstance().getAppService().loginForResult((Activity) mContext,
                        28);
            }
            return true;
        }

        // URLs that NetworkUtils2.isUrl rejects are handled as schemes inside this branch.
        // Accepted URLs only get the offline check, and the WebView then loads them itself.
        if (!NetworkUtils2.isUrl(url)) {
            try {
                if (url.startsWith("javascript:") && url.startsWith("file:")) {
                    return false;
                }
                //phone call
                if (url.startsWith("tel:")) {
                    // The dialer opens with the number filled in; no call is placed. NEW_TASK is
                    // set because mContext may not be an Activity. If startActivity throws, the
                    // method returns false and leaves the URL to the WebView.
                    try {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);
                        return true;
                    } catch (Exception el) {
                        el.printStackTrace();
                    }

                    return false;
                }

                //deepLink
                if (H5DeeplinkManager.getInstance().isNeedDeepLink(url)) {
                    // A bdwkst link is opened only when it has a non-empty "type" query parameter;
                    // any other deep-link scheme is opened directly. The method returns true in
                    // every case, so the WebView never loads the link, even if opening it fails.
                    try {
                        if (!TextUtils.isEmpty(url)) {
                            Uri uri = Uri.parse(url);
                            if (uri.getScheme().equalsIgnoreCase("bdwkst")) {
                                if (!TextUtils.isEmpty(uri.getQueryParameter("type"))) {
                                    H5DeeplinkManager.getInstance().openCustomerDeepLink(view.getContext(), url);
                                }
                            } else {
                                H5DeeplinkManager.getInstance().openCustomerDeepLink(view.getContext(), url);
                            }
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    return true;
                }
            } catch (Throwable throwable) {
                return false;
            }
        } else if (!NetworkUtils2.isNetworkAvailable(view.getContext())) {
            // Offline, the event object is told, but the method still returns false, so the
            // WebView goes on with the load.
            if (wEvent != null) {
                wEvent.netInvalid(view);
            }
        }

        return false;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (null != wEvent) {
            wEvent.onPageStart(view);
        }
        // This is cleared on every new start so that an error from an earlier page does not show
        // the empty view for this one.
        conformFailed = false;

        if (loadingEnable) {
            H5Tools.getInstance().showLoading(mContext, loadingLayout, mEmptyView, view);
        }
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        URI uri = null;
        try {
            uri = new URI(url);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This runs for each resource whose host contains ".baidu.com" (for example
        // wenku.baidu.com). Each run appends another identical style element that hides .wkWapX.
        if (uri != null && view != null) {
            String host = uri.getHost();
            if (host != null && host.contains(".baidu.com")) {
                String jsCode = "var style = document.createElement('style'); style.innerHTML = '.wkWapX { display: none;}'; document.head.appendChild(style);";

                view.loadUrl("javascript:" + jsCode);

            }
        }

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (null != wEvent) {
            wEvent.netOnPageFinished(view);
        }
        // Order matters here: the loading view is dismissed first, then the empty view is shown on
        // error, so after a failed load the empty view is what remains.
        if (!stopLoadingByH5(url)) {
            H5Tools.getInstance().dismissLoading(loadingLayout, mEmptyView);
        }
        handleTikuShare(url);
        if (conformFailed) {
            H5Tools.getInstance().showEmptyView(loadingLayout, mEmptyView);
        }
        if (view != null) {
            String title = view.getTitle();
            if (webViewTitleListener != null) {
                webViewTitleListener.setTitle(title);
            }
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // When a listener is set, it receives the handler and decides whether to proceed or
        // cancel; otherwise the base class behaviour applies.
        if (webViewTitleListener != null) {
            webViewTitleListener.setSSLError(handler, error);
        } else {
            super.onReceivedSslError(view, handler, error);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        try {
            // Any Throwable yields null, which lets the WebView fetch the resource normally.
            return interceptLogic(view, request.getUrl(), request);
        } catch (Throwable ex) {
            if (!TextUtils.isEmpty(ex.getMessage())) {
                LogUtils2.d(ex.getMessage());
            }
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // This String overload does not go through interceptLogic, so fonts are served only
        // through the request-based overload above.
        return super.shouldInterceptRequest(view, url);
    }

    public boolean getConfirmFailStatus() {
        return conformFailed;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (wEvent != null) {
            wEvent.pageLoadingError(view, errorCode);
        }
        conformFailed = true;
        // Each received error is reported through the app service with its code, description and
        // failing URL.
        uploadWebError(errorCode, description, failingUrl);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * WebView请求资源时，判断是否需要拦截
     */
    private WebResourceResponse interceptLogic(WebView view, final Uri uri, WebResourceRequest request) {
        try {
            //拦截字体
            if (FONT_SCHEME.equals(uri.getScheme()) && FONT_AUTHORITY.equals(uri.getAuthority())) {
                return onFontResourceIntercept(uri);
            }
        } catch (Throwable ex) {
            if (!TextUtils.isEmpty(ex.getMessage())) {
                LogUtils2.d(ex.getMessage());
            }
            ex.printStackTrace();
        }

        return null;
    }

    /**
     * 返回自定义的WebResourceResponse
     */
    public WebResourceResponse onFontResourceIntercept(Uri uri) {
        String fontPath = null;
        // The path must match exactly, so "/normal/" or "/italic" leaves fontPath null and the
        // method returns null (no interception).
        if (FONT_WENKU_NORMAL.equals(uri.getPath())) {
            fontPath = FontManager.getInstance().getNormalFontPath();
        } else if (FONT_WENKU_BOLD.equals(uri.getPath())) {
            fontPath = FontManager.getInstance().getBoldFontPath();
        }

        if (!TextUtils.isEmpty(fontPath)) {
            try {
                // The open stream is handed to the response as its body and is not closed here.
                FileInputStream fis = new FileInputStream(fontPath);
                Map<String, String> responseHeader = new HashMap<>();
                // A wildcard origin lets pages from any host use the font in @font-face. no-cache
                // makes the file be read again on each request.
                responseHeader.put("Access-Control-Allow-Origin", "*");
                responseHeader.put("Cache-control", "no-cache");
                return new WebResourceResponse("application/x-font-ttf", "UTF-8", HttpURLConnection.HTTP_OK, "OK", responseHeader, fis);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    private void handleTikuShare(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Every time a page whose URL contains this path finishes, a share book with fixed
            // texts is built and dispatched as event 150.
            if (url.contains("ndactivity/tiku")) {//判断URL是否为某一个terminal页面
                WenkuBook shareBook = new WenkuBook();
                shareBook.shareUrl = ApiUrls.Urls.tanbiHost + "/h5stbusiness/browse/jumpdownload" + "?fromKey=wkst223_testtiku";
                shareBook.mTitle = "我在"+"\"不挂科\"APP搜考题，输入学校专业轻松get✓，快来试试吧~";
                shareBook.shareDes = "大学生都在用的学习神器";
                EventDispatcher.getInstance()
                        .sendEvent(new Event(150, shareBook));
            }
        }
    }


    /**
     * 该标识为一些特殊结构的H5页面，未混淆webview的loading
     */
    private boolean stopLoadingByH5(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        for (String cuurentUrl : h5StopLoadingPaths) {
            // This is a plain substring test, so a matching path counts wherever it appears in the
            // URL, including after a query or fragment.
            if (url.contains(cuurentUrl)) {
                return true;
            }
        }
        return false;
    }

    public void setWebViewTitleListener(WebViewTitleListener webViewTitleListener) {
        this.webViewTitleListener = webViewTitleListener;
    }

    /**
     * 上传错误日志
     */
    private void uploadWebError(int code, String description, String failingUrl) {
        // Reporting goes through the app service obtained from ServiceLocator.
        ServiceLocator.getInstance().getAppService().uploadWebError(code, description, failingUrl);
    }
}
