/*
 * A WebView that sends each scroll change to an optional callback and reloads a URL after setting
 * the cookie from the app service. It also swallows any failure in setOverScrollMode and keeps a
 * retry counter that says yes on every fourth query.
 */
package com.baidu.wenku.h5module.hades.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.baidu.wenku.h5servicecomponent.component.WKHWebView;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import service.web.system.AgentWebView;

public class HadesWebview extends WebView {

    /**
     * Null means no callback. It only ever receives the new left and top offsets.
     */
    public WKHWebView.OnScrollChangedCallback mOnScrollChangedCallback;

    /**
     * Counts the refusals made by isNeedRetry. It runs from 0 to 3 and then wraps back to 0.
     */
    public int retryTime = 0;

    public HadesWebview(Context context) {
        super(context);
        init(context);

    }

    public HadesWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HadesWebview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(final Context context) {
        retryTime = 0;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base handling runs first, so the callback sees the offsets after the WebView has
        // handled them.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mOnScrollChangedCallback != null) {
            mOnScrollChangedCallback.onScrollChanged(l, t);
        }
    }

    public void setOnScrollChangedCallback(WKHWebView.OnScrollChangedCallback onScrollChangedCallback) {
        mOnScrollChangedCallback = onScrollChangedCallback;
    }


    public void refreshCookie(String url) {
        // A null or empty url does nothing, so no cookie is set and no page loads.
        if (!TextUtils.isEmpty(url)) {
            // The cookie is set before loadUrl so that the request sent by this load already
            // carries it.
            AgentWebView.refreshCookie(ServiceLocator.getInstance().getAppService().getBdussCookie());
            loadUrl(url);
        }
    }

    @Override
    public void setOverScrollMode(int mode) {
        // Any Throwable is printed and dropped, which leaves the mode unchanged instead of
        // crashing the caller.
        try {
            super.setOverScrollMode(mode);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    public boolean isNeedRetry() {
        // Starting from 0, calls return false, false, false (the counter reaches 3), then true
        // with a reset to 0.
        if (retryTime < 3) {
            retryTime += 1;
            return false;
        } else {
            retryTime = 0;
            return true;
        }
    }

}
