/*
 * Extends the platform WebView with shared setup: each constructor builds a user-agent suffix from
 * screen size, app version and OS release, then runs init. init wires a WKHWebViewClient and a
 * WKHWebChromeClient (optionally carrying an empty view and a loading layout), applies WebSettings
 * and caches the base user agent. Cookies in the static cookieLists are written for the URL before
 * each loadUrl, and refreshCookie appends login cookies to that list before loading. Setters
 * forward configuration to the two clients that init created. destroy detaches the clients and
 * clears a static BrowserFrame field found by reflection before the platform teardown runs.
 */
package com.baidu.wenku.h5servicecomponent.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.wenku.base.config.WKConfig;
import com.baidu.wenku.h5servicecomponent.listener.WebViewTitleListener;
import com.baidu.wenku.jsbridgecomponent.plugin.WKHPluginManager;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.utils.AccessibilityUtils;
import com.baidu.wenku.uniformcomponent.utils.DeviceInfoUtils;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 文库webView通用组件
 */
public class WKHWebView extends WebView {

    /**
     * Receives only the new left and top offsets on each scroll; while null, no callback is made.
     */
    public OnScrollChangedCallback mOnScrollChangedCallback;
    public WKHWebViewClient wkhWebViewClient;
    public WKHWebChromeClient wkhWebViewChromeClient;
    /**
     * Static, so all instances share one list; loadUrl copies it into a new list before writing
     * cookies, while refreshCookie adds entries to it in place.
     */
    public static List<String> cookieLists;// h5头部cookie
    public View mEmptyView = null;
    public ViewGroup loadingLayout = null;
    /**
     * Set to true only by the constructors that take an empty view and loading layout; init then
     * builds the web client with those views, and setConfiguration updates the web client only
     * while this is true.
     */
    public boolean needLoading = false;
    /**
     * Resolved once in the static block; stays null when the class or field can't be found, and
     * destroy checks for that before writing to it.
     */
    public static Field sConfigCallback;
    /**
     * Counts isNeedRetry calls since the last reset; init sets it back to 0.
     */
    public int retryTime = 0;
    public static final int RETRY_TIME = 3;
    public boolean isOutLink;

    static {
        try {
            // Looked up by name on a non-public platform class, so any failure is only printed and
            // leaves sConfigCallback null.
            Class<?> browserFrame = Class.forName("android.webkit.BrowserFrame");
            sConfigCallback = browserFrame.getDeclaredField("sConfigCallback");
            // Needed because the field is not public; destroy writes null to it as a static field.
            sConfigCallback.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface OnScrollChangedCallback {
        void onScrollChanged(int left, int top);
    }


    public WKHWebView(Context context) {
        super(context);
        String userAgent = buildUASuffix(context);
        init(context, userAgent, null);
    }

    public WKHWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String userAgent = buildUASuffix(context);
        init(context, userAgent, null);
    }

    public WKHWebView(Context context, WKHWebViewEvent wEvent) {
        super(context);
        String userAgent = buildUASuffix(context);
        init(context, userAgent, wEvent);
    }

    /**
     * The views and flag are stored before init, because init reads needLoading, loadingLayout,
     * mEmptyView and isOutLink to decide how to build both clients.
     */
    public WKHWebView(Context context, View emptyView, ViewGroup loadingLayout, boolean isOutLink) {
        super(context);
        this.needLoading = true;
        this.mEmptyView = emptyView;
        this.loadingLayout = loadingLayout;
        this.isOutLink = isOutLink;
        String userAgent = buildUASuffix(context);
        init(context, userAgent, null);
    }

    public WKHWebView(Context context, View emptyView, ViewGroup loadingLayout, boolean isOutLink, WKHWebViewEvent wEvent) {
        super(context);
        this.needLoading = true;
        this.mEmptyView = emptyView;
        this.loadingLayout = loadingLayout;
        this.isOutLink = isOutLink;
        String userAgent = buildUASuffix(context);
        init(context, userAgent, wEvent);
    }

    /**
     * Does nothing if the chrome client is null; init creates one whenever none exists, so after
     * construction the listener is passed on.
     */
    public void setProgressListener(WKHWebChromeClient.WebChromeClientListener listener) {
        if (this.wkhWebViewChromeClient != null) {
            this.wkhWebViewChromeClient.setListener(listener);
        }
    }

    /**
     * The web client gets the views only while needLoading is true, and the event only if wEvent
     * is also non-null; the chrome client gets the views and isOutLink whenever it exists.
     * needLoading is not changed here.
     */
    public void setConfiguration(View emptyView, ViewGroup loadingLayout, boolean isOutLink, WKHWebViewEvent wEvent) {
        if (this.wkhWebViewClient != null && needLoading) {
            this.wkhWebViewClient.loadingLayout = loadingLayout;
            this.wkhWebViewClient.mEmptyView = emptyView;

            if (wEvent != null) {
                this.wkhWebViewClient.wEvent = wEvent;
            }
        }

        if (this.wkhWebViewChromeClient != null) {
            this.wkhWebViewChromeClient.loadingLayout = loadingLayout;
            this.wkhWebViewChromeClient.mEmptyView = emptyView;
            this.wkhWebViewChromeClient.isOutLink = isOutLink;
        }
    }

    public void setloadingEnable(boolean enable) {
        if (this.wkhWebViewClient != null) {
            this.wkhWebViewClient.loadingEnable = enable;
        }
    }

    public void setWebViewTitleListener(WebViewTitleListener listener) {
        if (this.wkhWebViewClient != null) {
            this.wkhWebViewClient.setWebViewTitleListener(listener);
        }
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback onScrollChangedCallback) {
        this.mOnScrollChangedCallback = onScrollChangedCallback;
    }

    /**
     * 初始化
     *
     * @param context
     */
    private void init(Context context, String ua, WKHWebViewEvent wEvent) {
        //相关插件管理加载
        WKHPluginManager.getInstance().initWKHFramework(context);

        // Resets the retry budget used by isNeedRetry.
        retryTime = 0;

        // If a web client already exists it is updated instead of replaced: its context, views and
        // event when needLoading is set, otherwise only its event.
        if (this.wkhWebViewClient == null) {
            if (this.needLoading) {
                this.wkhWebViewClient = new WKHWebViewClient(context, wEvent, loadingLayout, mEmptyView);
            } else {
                this.wkhWebViewClient = new WKHWebViewClient(wEvent);
            }
        } else {
            if (this.needLoading) {
                this.wkhWebViewClient.mContext = context;
                this.wkhWebViewClient.loadingLayout = loadingLayout;
                this.wkhWebViewClient.mEmptyView = mEmptyView;
                this.wkhWebViewClient.wEvent = wEvent;
            } else {
                this.wkhWebViewClient.wEvent = wEvent;
            }

        }

        if (this.wkhWebViewChromeClient == null) {
            // Built with the same views and isOutLink as the web client, and kept as is if one
            // already exists.
            this.wkhWebViewChromeClient = new WKHWebChromeClient(context, loadingLayout, mEmptyView, isOutLink);
        }
        super.setWebViewClient(this.wkhWebViewClient);
        super.setWebChromeClient(this.wkhWebViewChromeClient);

        this.setVerticalScrollBarEnabled(false);
        this.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        this.setLayerType(View.LAYER_TYPE_NONE, null);
        // Two device-type strings, compared ignoring case, switch those tablets to software
        // rendering instead of the layer type set just above.
        if (DeviceInfoUtils.getDeviceType().equalsIgnoreCase("Xiaomi_MI PAD")
                || DeviceInfoUtils.getDeviceType().equalsIgnoreCase("MI PAD")) {
            this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        this.requestFocus();
        this.requestFocusFromTouch();

        WebSettings settings = getSettings();
        // The ua passed here is appended to the platform's user agent inside initWebSetting.
        initWebSetting(context, settings, ua);

        AccessibilityUtils.resetAccessibilityState(getContext());

        //ua暂存本地
        try {
            // The suffix-free user agent is stored only when nothing is cached yet; later inits
            // leave the stored value as it is.
            String ua_local = SharedPreferenceCache.getInstance(context.getApplicationContext()).
                    getString("kdxf_webview_user_agent", "");
            if (TextUtils.isEmpty(ua_local)) {
                String cuUa = getSettings().getUserAgentString();
                if (!TextUtils.isEmpty(cuUa)) {
                    // The current agent is the platform agent, a space and the suffix, so removing
                    // a freshly built suffix leaves the platform agent followed by that space.
                    String realUa = cuUa.replaceAll(buildUASuffix(context), "");
                    SharedPreferenceCache.getInstance(context.getApplicationContext()).
                            putString("kdxf_webview_user_agent", realUa);
                }
            }

        } catch (Throwable throwable) {
        }
    }

    /**
     * Stores the caller's list reference instead of copying it, so later changes the caller makes
     * to that list are seen by loadUrl.
     */
    public static void setCookieList(List<String> cookies) {
        cookieLists = cookies;
    }

    /**
     * 向指定url写入cookie列表
     */
    @SuppressWarnings("deprecation")
    public static void setCookie(Context context, WebView view, String url, List<String> cookies) {
        // A null or empty list returns at once without touching the cookie store.
        if (cookies != null && cookies.size() > 0) {
            // Before Lollipop, CookieSyncManager is created here and used to sync at the end; from
            // Lollipop on, flush persists the cookies instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(context);
            }

            CookieManager cookieManager = null;

            try {
                cookieManager = CookieManager.getInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If getInstance threw, the cookies are dropped without writing anything.
            if (cookieManager == null) {
                return;
            }
            cookieManager.setAcceptCookie(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && view != null) {
                // Lets third-party frames in this view keep cookies; skipped when view is null.
                cookieManager.setAcceptThirdPartyCookies(view, true);
            }
            // Each entry is one cookie string set against the same url, in list order.
            for (String value : cookies) {
                cookieManager.setCookie(url, value);
            }

            if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
        }
    }

    /**
     * Sets NDID and GID to empty values for url instead of deleting them; other cookies for url
     * stay.
     */
    public static void removeCookie(Context context, String url) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(context);
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "NDID=");// 将ndid置为空
        cookieManager.setCookie(url, "GID=");// 将GID置为空

        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
    }

    /**
     * Called again in init to strip the suffix, so both calls must give the same string. For
     * example, a 1080x1920 screen, version 1.0 and release 10 give the marker, then
     * _1080_1920_1.0_10_, then the marker again.
     */
    private String buildUASuffix(Context context) {
        return "WENKU-NA_" + DeviceInfoUtils.getScreenWidth(context) + "_" + DeviceInfoUtils.getScreenHeight(context)
                + "_" + DeviceInfoUtils.getAppVersionName(context) + "_" + Build.VERSION.RELEASE + "_WENKU-NA";
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    private void initWebSetting(Context context, WebSettings webSetting, String ua) {

        // Only the JavaScript switch is wrapped, so a failure there doesn't stop the remaining
        // settings.
        try {
            webSetting.setJavaScriptEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 禁用module file scheme
        webSetting.setAllowFileAccess(false);
        // These two setters are called only from Jelly Bean on, and any error they raise is
        // ignored.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                webSetting.setAllowFileAccessFromFileURLs(false);
                webSetting.setAllowUniversalAccessFromFileURLs(false);
            }
        } catch (Throwable e) {

        }

        webSetting.setBuiltInZoomControls(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSetting.setAllowContentAccess(true);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(false);//不支持双击放大/缩小
        webSetting.setUseWideViewPort(true);
        webSetting.setTextZoom(100);// 文字大小比例调整

        // 自定义UA
        if(TextUtils.isEmpty(ua)) {
            // With no suffix, the platform agent is written back unchanged.
            webSetting.setUserAgentString(webSetting.getUserAgentString());
        }else {
            // Appends to whatever agent is current, so every call adds the suffix again.
            webSetting.setUserAgentString(webSetting.getUserAgentString() + " " + ua);
        }

        // Runs only on API 11 through 14, removing these three named bridges from the view.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            this.removeJavascriptInterface("searchBoxJavaBridge_");
            this.removeJavascriptInterface("accessibility");
            this.removeJavascriptInterface("accessibilityTraversal");
        }

    }

    @Override
    public void loadUrl(String url) {
        // A null or empty URL is ignored entirely: no cookie write and no load.
        if (!TextUtils.isEmpty(url)) {

            // A copy is passed on, so setCookie never iterates the shared static list directly.
            List<String> cookies = new ArrayList<String>();
            try{
                // 加载前手动设置cookie
                if (cookieLists != null)
                    cookies.addAll(cookieLists);
                // Any failure while writing cookies is swallowed so the page still loads.
                setCookie(getContext(), this, url, cookies);
            }
            catch(Throwable e)
            {

            }

            try {
                // Errors thrown by the platform load are printed, not rethrown.
                super.loadUrl(url);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != mOnScrollChangedCallback) {
            mOnScrollChangedCallback.onScrollChanged(l, t);
        }
    }

    @Override
    public void destroy() {
        //停止加载
        stopLoading();
        //清除WebViewClient以及WebChromeClient
        setWebViewClient(null);
        setWebChromeClient(null);
        //从parent中移除WebView
        removeAllViews();
        // 清空BrowserFrame中sConfigCallback的静态引用
        try {
            if (sConfigCallback != null) {
                // A null target is accepted because the field is static.
                sConfigCallback.set(null, null);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Called last, so the clients are already detached when the platform tears the view down.
        super.destroy();
    }

    /**
     * 页面加载是否成功（确认弹框提示是否展示）
     *
     * @return
     */
    public boolean pageLoadSuccess(){
        // Without a web client this reports success; otherwise success is the inverse of the
        // client's confirm-fail status.
        return this.wkhWebViewClient != null ? !this.wkhWebViewClient.getConfirmFailStatus():true;
    }

    @Override
    public void setOverScrollMode(int mode) {
        try {
            // Any error from the platform call is printed and not rethrown.
            super.setOverScrollMode(mode);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void refreshCookie(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Creates the shared list on first use.
            if (cookieLists == null) {
                cookieLists = new ArrayList<String>();
            }
            String cookie = ServiceLocator.getInstance().getAppService().getBdussCookie();
            if (!TextUtils.isEmpty(cookie)) {
                // Entries are appended, not replaced, so repeated calls keep earlier entries in
                // the shared list.
                cookieLists.add(cookie);
            }
            // The second cookie is added only when the config flag is on and its value is
            // non-empty.
            if (WKConfig.enableSecondCookie) {
                String cookie2 = ServiceLocator.getInstance().getAppService().getIntranetBdussCookie();
                if (!TextUtils.isEmpty(cookie2)) {
                    cookieLists.add(cookie2);
                }
            }
            // loadUrl then writes every listed cookie for url before loading.
            loadUrl(url);
        }
    }

    /**
     * Returns false while fewer than RETRY_TIME calls have been counted, counting this one.
     * Starting from 0, the calls give false (1), false (2), false (3), then true, which resets the
     * count to 0.
     */
    public boolean isNeedRetry() {
        if (retryTime < RETRY_TIME) {
            retryTime++;
            return false;
        }
        retryTime = 0;
        return true;
    }
}
