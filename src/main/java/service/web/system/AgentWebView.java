/*
 * Wraps a WebView with this package's page and chrome clients, applies fixed settings, and extends
 * the user agent with device and app details. A process-wide cookie list is written into the
 * CookieManager for each URL just before it loads, while javascript: URLs skip it. Native code
 * calls page functions by building javascript: calls whose string arguments are escaped by parse,
 * trying evaluateJavascript first and falling back to loadUrl. destroy detaches and destroys the
 * view and clears the fields, so later loads, reloads and script calls through the null-checked
 * methods do nothing.
 */
package service.web.system;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

import com.baidu.wenku.uniformcomponent.utils.ChannelUtils;
import component.toolkit.utils.AppUtils;
import component.toolkit.utils.ScreenUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;

public class AgentWebView {
    public static final String JAVASCRIPT = "javascript:";

    public WebView mWebView;
    public String mUserAgent;
    public AgentWebViewClient mWebViewClient;
    public AgentWebChromeClient mChromeClient;

    /**
     * Shared by all instances; loadUrl applies every entry to each URL it loads, so a cookie added
     * here reaches the next load of any AgentWebView.
     */
    public static final List<String> cookies = new ArrayList<>();

    /**
     * Does nothing for a null or empty list. Below Lollipop the CookieSyncManager must be created
     * before cookies are set and synced afterwards; on newer versions CookieManager.flush persists
     * them instead.
     */
    public static void setCookie(Context context, String url, List<String> cookies) {
        if (cookies != null && cookies.size() > 0) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(context);
            }
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            for (String cookie : cookies) {
                cookieManager.setCookie(url, cookie);
            }
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
        }
    }

    /**
     * Replaces the whole shared list rather than adding to it.
     */
    public static void setCookieList(List<String> cookies) {
        AgentWebView.cookies.clear();
        AgentWebView.cookies.addAll(cookies);
    }

    /**
     * Appends without checking for duplicates; null or empty strings are ignored.
     */
    public static void refreshCookie(String cookie) {
        if(!TextUtils.isEmpty(cookie)){
            cookies.add(cookie);
        }
    }

    public AgentWebView(WebView webView) {
        initializeDefault(webView, new AgentWebViewClient(), new AgentWebChromeClient());
    }

    /**
     * mUserAgent is assigned before initializeDefault because expandUA, run at its end, reads it;
     * constructors without a userAgent leave it null, so nothing extra is appended.
     */
    public AgentWebView(WebView webView, String userAgent) {
        mUserAgent = userAgent;
        initializeDefault(webView, new AgentWebViewClient(), new AgentWebChromeClient());
    }

    public AgentWebView(WebView webView, AgentWebViewClient webViewClient, AgentWebChromeClient chromeClient) {
        initializeDefault(webView, webViewClient, chromeClient);
    }

    public AgentWebView(WebView webView, AgentWebViewClient webViewClient, AgentWebChromeClient chromeClient, String userAgent) {
        mUserAgent = userAgent;
        initializeDefault(webView, webViewClient, chromeClient);
    }

    /**
     * Installs both clients first, then configures scrolling, layering, focus, removed script
     * interfaces and settings, and extends the user agent last.
     */
    private void initializeDefault(WebView webView, AgentWebViewClient webViewClient, AgentWebChromeClient chromeClient) {
        mWebView = webView;
        mWebViewClient = webViewClient;
        mChromeClient = chromeClient;

        webView.setWebViewClient(mWebViewClient);
        webView.setWebChromeClient(mChromeClient);

        // 打开滚动条隐藏
        webView.setVerticalScrollBarEnabled(false);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);

        webView.setLayerType(View.LAYER_TYPE_NONE, null);
        // Software layering is used only when the device type matches one of these two strings,
        // ignoring case; every other device keeps LAYER_TYPE_NONE.
        if (DeviceInfoUtils.getDeviceType().equalsIgnoreCase("Xiaomi_MI PAD")
                ||DeviceInfoUtils.getDeviceType().equalsIgnoreCase("MI PAD")) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // WebView获取焦点
        webView.requestFocus();
        webView.requestFocusFromTouch();

        // Removes these three named JavaScript interfaces from the view, so page scripts cannot
        // reach objects under those names.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        WebSettings webSettings = webView.getSettings();
        // A failure here is only printed and setup continues, but bridge calls through prompt()
        // need scripts to run.
        try {
            webSettings.setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //Android开发WebView加载HTTPS的请求出现mixed content 简单来说就是有些网页是HTTPS，有一些是HTTP
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP subresources instead of
            // blocking all of them.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webSettings.setAllowFileAccess(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // General file access stays on, while pages loaded from file URLs may not read other
            // files or other origins on Jelly Bean and later.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setSavePassword(false);

        webSettings.setBuiltInZoomControls(false);
        webSettings.setAllowContentAccess(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(true);

        // Fixes text scaling at 100 percent so the system font size does not resize page text.
        webSettings.setTextZoom(100);

        expandUA(mUserAgent);
    }

    /**
     * Only the chrome client takes the BasisView; onJsPrompt falls back to it for handler names
     * not in the shared map.
     */
    public void setBridge2View(BasisView basisView) {
        mChromeClient.setBasisView(basisView);
    }

    public static void setJsHandlers(Map<String, Method> jsHandlers){
        AgentWebChromeClient.setJsHandlers(jsHandlers);
    }

    public void setWebFlow(WebFlow mWebFlow) {
        // Both clients get the same WebFlow, so load events and progress arrive at one place.
        mWebViewClient.setWorkFlow(mWebFlow);
        mChromeClient.setWorkFlow(mWebFlow);
    }

    private void expandUA(String newUA) {

        WebSettings webSettings = mWebView.getSettings();
        String oldUA = webSettings.getUserAgentString();
        // Settings belong to the WebView, so wrapping the same WebView again finds the marker
        // already present; returning here stops the suffix from being appended twice.
        if (oldUA != null && oldUA.contains("-HadesCore-")) {
            return;
        }
        int screenWidth = ScreenUtils.getScreenWidthPx();
        int screenHeight = ScreenUtils.getScreenHeightPx();
        String versionName = AppUtils.getAppVersionName();
        String pkgName = mWebView.getContext().getPackageName();
        // Example: a 1080x1920 screen, app version 5.0, Android 10, model M and package a.b give
        // "<old UA> -HadesCore- 1080_1920_5.0_10_M_a.b_1.0.1"; a userAgent of "x" then adds "_x",
        // and channel 7 adds " channel/7".
        String baseUA = oldUA + " -HadesCore- " +
                screenWidth + "_" +
                screenHeight + "_" +
                versionName + "_" +
                Build.VERSION.RELEASE + "_" +
                Build.MODEL + "_" +
                pkgName + "_" +
                "1.0.1";
        if (!TextUtils.isEmpty(newUA)) {
            baseUA = baseUA + "_" + newUA;
        }

        String channelId = ChannelUtils.getInstance(mWebView.getContext()).getChannelID();
        if (!TextUtils.isEmpty(channelId)) {
            baseUA += " channel/" + channelId;
        }
        webSettings.setUserAgentString(baseUA);
    }

    public WebView getWebView() {
        return mWebView;
    }

    public AgentWebChromeClient getWebChromeClient() {
        return mChromeClient;
    }

    public void loadUrl(String url) {
        LogUtils2.d("---------------------webview-url:" + url);
        // Calls with an empty URL, or made after destroy, are ignored.
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            // javascript: URLs run script in the current page, so no cookies are set for them.
            if (!url.startsWith(JAVASCRIPT)) {
                setCookie(mWebView.getContext(), url, cookies);
            }
            mWebView.loadUrl(url);
        }
    }

    public void loadUrl(String url, String referer) {
        if (mWebView != null && !TextUtils.isEmpty(url)) {
            Map<String, String> headers = new HashMap<>();
            if (!url.startsWith(JAVASCRIPT)) {
                setCookie(mWebView.getContext(), url, cookies);
                if (!TextUtils.isEmpty(referer)) {
                    Uri uri = Uri.parse(referer);
                    headers = new HashMap<>();
                    headers.put("Referer", uri.getScheme() + "://" + uri.getHost());
                }
            }
            mWebView.loadUrl(url, headers);
        }
    }

    /**
     * Calls method(webName, params) in the page with both as single-quoted string literals, where
     * only params is escaped. If evaluateJavascript throws, the same call is retried through
     * loadUrl with the escaped params also URI-encoded, and resultCallback is then never called.
     */
    public void evaluateJavascript(String webName, String method, String params, ValueCallback<String> resultCallback) {
        if (mWebView != null && !TextUtils.isEmpty(method)) {
            String safeParam = parse(params);
            try {
                String jsUrl = getJsFun(webName, method, safeParam);
                mWebView.evaluateJavascript(jsUrl, resultCallback);
            } catch (Exception ex) {
                String jsUrl = getJsFun(webName, method, Uri.encode(safeParam));
                mWebView.loadUrl(jsUrl);
            }
        }
    }

    /**
     * Always goes through loadUrl with the escaped param URI-encoded, returns no result, and
     * swallows any exception.
     */
    public void evaluateJavascript(String methodName, String param) {
        if (mWebView != null && !TextUtils.isEmpty(methodName)) {
            String safeParam = parse(param);
            try {
                String realUrl = getJsFunByFunctionNameAndParam(methodName, Uri.encode(safeParam));
                mWebView.loadUrl(realUrl);
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Same as the webName variant but without webName: evaluateJavascript first, then a loadUrl
     * fallback with the param URI-encoded; a failure of the fallback is swallowed too.
     */
    public void evaluateJavascriptByFunctionNameAndParam(String methodName, String param, ValueCallback<String> resultCallback) {
        if (mWebView != null && !TextUtils.isEmpty(methodName)) {
            String safeParam = parse(param);
            try {
                String realUrl = getJsFunByFunctionNameAndParam(methodName, safeParam);
                mWebView.evaluateJavascript(realUrl, resultCallback);
            } catch (Exception ex) {
                try {
                    String realUrl = getJsFunByFunctionNameAndParam(methodName, Uri.encode(safeParam));
                    mWebView.loadUrl(realUrl);
                } catch (Exception exception) {

                }
            }

        }
    }

    private String getJsFun(String webName, String method, String safeParam) {
        return JAVASCRIPT + method + "('" + webName + "','" + safeParam + "');";
    }

    private String getJsFunByFunctionNameAndParam(String functionName, String param) {
        return JAVASCRIPT + functionName + "('" + param + "');";
    }

    /**
     * Escapes a value for a JavaScript string literal in either quote style; null or empty gives
     * "". Backslashes are doubled first so the ones added by later replacements are not doubled
     * again, e.g. a\b'c becomes a\\b\'c.
     */
    private String parse(String param) {
        if (TextUtils.isEmpty(param)) {
            return "";
        }
        String s = param.replace("\\", "\\\\");
        s = s.replace("\"", "\\\"");
        s = s.replace("'", "\\'");
        s = s.replace("\n", "\\n");
        s = s.replace("\r", "\\r");
        s = s.replace("\f", "\\f");
        // U+2028 and U+2029 end a line inside string literals in older JavaScript, so they are
        // escaped as well.
        s = s.replace("\u2028", "\\u2028");
        s = s.replace("\u2029", "\\u2029");
        return s;
    }

    public void reload() {
        if(mWebView == null){
            return;
        }
        mWebView.reload();
    }

    /**
     * 移除webview 加载过时定时器
     */
    public void removeTimeoutHandler() {
        if (mWebViewClient != null) {
            mWebViewClient.removeTimeoutHandler();
        }
    }

    /**
     * The order matters: the timeout handler is removed, the view is hidden and emptied, then
     * detached from its parent, and only then destroyed. The fields are nulled afterwards, so
     * loadUrl, reload and the script calls become no-ops.
     */
    public void destroy() {
        if (mWebViewClient != null) {
            mWebViewClient.removeTimeoutHandler();
        }

        if (mWebView != null) {
            mWebView.setVisibility(View.GONE);
            mWebView.removeAllViewsInLayout();
        }
        fixedStillAttached();
        if (mWebView != null) {
            mWebView.destroy();
        }
        mWebView = null;
        mChromeClient = null;
        mWebViewClient = null;
    }


    /**
     * Removes the WebView from its parent ViewGroup, if it has one, so that it is no longer
     * attached when destroy runs.
     */
    private void fixedStillAttached() {
        if(mWebView == null){
            return;
        }
        if (mWebView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mWebView.getParent()).removeViewInLayout(mWebView);
        }
    }
}
