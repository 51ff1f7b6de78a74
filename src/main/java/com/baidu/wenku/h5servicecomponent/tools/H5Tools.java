/*
 * Shows and hides a loading placeholder inside a host ViewGroup for a WebView page, and swaps it
 * for an empty view when loading runs too long. Each show method empties the host, adds a new
 * loading widget and starts it. Every show method except the three-argument shimmer variant also
 * posts a timeout task on a main-looper handler, to run 10 seconds later. dismissLoading and
 * destroyWebView cancel that timeout through removeRunnable; if the timeout fires first, its task
 * ends in showEmptyView. The single shared instance owns the handler, and the static
 * mTimeOutRunnable holds the last timeout task created.
 */
package com.baidu.wenku.h5servicecomponent.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.wenku.h5servicecomponent.R;
import com.baidu.wenku.h5servicecomponent.widget.H5LoadingView;
import com.baidu.wenku.h5servicecomponent.widget.H5ShimmerLoadingView;
import com.baidu.wenku.h5servicecomponent.widget.QueryLoadingView;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

public class H5Tools {
    public static final String FIND_DOC_LOAD_WEBVIEW_FLAG = "finddoc_load_webview_flag";
    /**
     * Created on the first getInstance call and returned by every later call.
     */
    public static H5Tools mJSTools;
    /**
     * Last timeout task created by a show method; only destroyWebView sets it back to null.
     */
    public static Runnable mTimeOutRunnable;
    /**
     * Bound to the main looper, so timeout tasks run on the UI thread; removeRunnable cancels
     * everything pending on it at once.
     */
    public Handler handler;

    private H5Tools() {
        this.handler = null;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public static H5Tools getInstance() {
        if (mJSTools == null) {
            mJSTools = new H5Tools();
        }
        return mJSTools;
    }

    public void showLoading(Context context, ViewGroup loadingView, View emptyView, WebView webView) {
        if (context != null && loadingView != null && emptyView != null) {
            // Cancels any earlier timeout first, so an old task cannot replace this new loading
            // view with the empty view.
            removeRunnable();
            H5LoadingView loading = new H5LoadingView(context);
            loading.setLoadingColorBg(R.color.white);
            loadingView.removeAllViews();
            loadingView.addView(loading);
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            loading.startLoading();
            mTimeOutRunnable = new LoadingTimeoutTask(this, webView, loadingView, emptyView);
            // Fires after 10 s (10000 ms) unless dismissLoading, another show call or
            // destroyWebView removes it first.
            this.handler.postDelayed(mTimeOutRunnable, 10000L);
        }
    }

    public void showQueryLoading(Context context, ViewGroup loadingView, View emptyView, WebView webView) {
        if (loadingView != null && emptyView != null) {
            removeRunnable();
            QueryLoadingView loading = new QueryLoadingView(context);
            loading.setLoadingColorBg(R.color.white);
            loadingView.removeAllViews();
            loadingView.addView(loading);
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            loading.startLoading();
            mTimeOutRunnable = new QueryLoadingTimeoutTask(this, webView, loadingView, emptyView);
            this.handler.postDelayed(mTimeOutRunnable, 10000L);
        }
    }

    public void showShimmerLoading(Context context, final ViewGroup loadingView, final View emptyView, WebView webView, final String title) {
        if (loadingView != null && emptyView != null) {
            removeRunnable();
            H5ShimmerLoadingView viewH5ShimmerLoadingView = new H5ShimmerLoadingView(context, title);
            loadingView.removeAllViews();
            loadingView.addView(viewH5ShimmerLoadingView);
            loadingView.setClickable(true);
            loadingView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            emptyView.setClickable(true);
            viewH5ShimmerLoadingView.startLoading();
            mTimeOutRunnable = new ShimmerTimeoutTask(this, webView, loadingView, emptyView);
            LogUtils2.d("loadding", "------------------发出---mTimeOutRunnable");
            this.handler.postDelayed(mTimeOutRunnable, 10000L);
        }
    }

    /**
     * Works like the five-argument shimmer method but takes no empty view and posts no timeout, so
     * the shimmer stays until dismissed; an earlier timeout is still cancelled.
     */
    public void showShimmerLoading(Context context, ViewGroup loadingView, String title) {
        if (loadingView == null) {
            return;
        }
        removeRunnable();
        H5ShimmerLoadingView viewH5ShimmerLoadingView = new H5ShimmerLoadingView(context, title);
        loadingView.removeAllViews();
        loadingView.addView(viewH5ShimmerLoadingView);
        loadingView.setClickable(true);
        loadingView.setVisibility(View.VISIBLE);
        viewH5ShimmerLoadingView.startLoading();
    }

    public void showEmptyView(ViewGroup loadingView, View emptyView) {
        // With no loading host, only the empty view is shown; with no empty view, nothing changes.
        if (loadingView == null && emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        } else if (loadingView != null && emptyView != null) {
            loadingView.removeAllViews();
            loadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void dismissLoading(ViewGroup loadingView, View emptyView) {
        if (loadingView != null && emptyView != null) {
            // The empty view is hidden only while loading is still showing; if a timeout already
            // switched to the empty view (host GONE), the empty view stays visible.
            if (loadingView.getVisibility() != View.GONE) {
                emptyView.setVisibility(View.GONE);
            }
            loadingView.removeAllViews();
            loadingView.setVisibility(View.GONE);
            LogUtils2.d("loadding", "------------------dismissLoading---mTimeOutRunnable");
            removeRunnable();
        }
    }

    // Drops every pending callback and message on the handler, including the timeout task.
    public void removeRunnable() {
        LogUtils2.d("loadding", "------------------移出loadding---mTimeOutRunnable");
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Cancels pending timeouts before the page is destroyed, so no task later touches its views;
     * the host container is emptied before the WebView is destroyed.
     */
    public void destroyWebView(WebView webView, ViewGroup llSixteenCreate) {
        removeRunnable();
        mTimeOutRunnable = null;
        if (llSixteenCreate != null) {
            llSixteenCreate.removeAllViews();
        }
        if (webView != null) {
            webView.destroy();
        }
    }
}
