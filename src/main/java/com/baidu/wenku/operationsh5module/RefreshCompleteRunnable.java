/*
 * Posted to the UI thread by RefreshTimeoutRunnable. It stops the spinner only if the container
 * still exists and is still refreshing, so a refresh already ended by page progress is left alone.
 */
package com.baidu.wenku.operationsh5module;

public class RefreshCompleteRunnable implements Runnable {

    public final RefreshTimeoutRunnable timeoutRunnable;

    public RefreshCompleteRunnable(RefreshTimeoutRunnable timeoutRunnable) {
        this.timeoutRunnable = timeoutRunnable;
    }

    @Override
    public void run() {
        if (OperationsH5Fragment.getRefreshWebView(timeoutRunnable.pullListener.fragment) != null && OperationsH5Fragment.getRefreshWebView(timeoutRunnable.pullListener.fragment).isRefreshing()) {
            OperationsH5Fragment.getRefreshWebView(timeoutRunnable.pullListener.fragment).onRefreshComplete();
        }
    }
}
