/*
 * Holds the tools, WebView, host and empty view captured by H5Tools.showLoading; when its 10 s
 * timeout fires, it hands off to LoadingEmptyTask.
 */
package com.baidu.wenku.h5servicecomponent.tools;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

// Runs when loading times out; shows the empty view shortly after on the UI thread.
public class LoadingTimeoutTask implements Runnable {
    public final H5Tools tools;
    public final WebView webView;
    public final ViewGroup loadingLayout;
    public final View emptyView;

    public LoadingTimeoutTask(H5Tools json, WebView view, ViewGroup loadingView, View emptyView) {
        this.tools = json;
        this.webView = view;
        this.loadingLayout = loadingView;
        this.emptyView = emptyView;
    }

    @Override
    public void run() {
        // Does nothing when no WebView was passed, so the loading view stays; otherwise the empty
        // view appears about 200 ms later, roughly 10.2 s after showLoading.
        if (this.webView != null) {
            TaskExecutor2.scheduleTaskOnUiThread(new LoadingEmptyTask(this), 200L);
        }
    }
}
