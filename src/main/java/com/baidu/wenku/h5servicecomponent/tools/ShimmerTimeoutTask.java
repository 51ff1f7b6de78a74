/*
 * Holds the views captured by the five-argument H5Tools.showShimmerLoading; when its 10 s timeout
 * fires, it shows the empty view directly rather than through a second delayed task.
 */
package com.baidu.wenku.h5servicecomponent.tools;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

// Runs when shimmer loading times out; shows the empty view right away.
public class ShimmerTimeoutTask implements Runnable {
    public final H5Tools tools;
    public final WebView webView;
    public final ViewGroup loadingLayout;
    public final View emptyView;

    public ShimmerTimeoutTask(H5Tools json, WebView view, ViewGroup loadingView, View emptyView) {
        this.tools = json;
        this.webView = view;
        this.loadingLayout = loadingView;
        this.emptyView = emptyView;
    }

    @Override
    public void run() {
        // A null WebView leaves the shimmer showing; otherwise the empty view appears right at the
        // 10 s mark, on the main-looper handler.
        if (this.webView != null) {
            LogUtils2.d("loadding", "------------------执行---mTimeOutRunnable");
            this.tools.showEmptyView(this.loadingLayout, this.emptyView);
        }
    }
}
