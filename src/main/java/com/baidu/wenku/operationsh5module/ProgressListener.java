/*
 * Ends a running pull-to-refresh when the page reports 100 percent progress. The spinner then
 * stops when loading completes instead of waiting for the ten-second timeout.
 */
package com.baidu.wenku.operationsh5module;

import com.baidu.wenku.h5servicecomponent.component.WKHWebChromeClient;

public class ProgressListener implements WKHWebChromeClient.WebChromeClientListener {
    public final OperationsH5Fragment fragment;

    public ProgressListener(OperationsH5Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(int progress) {
        if (progress == 100 && OperationsH5Fragment.getRefreshWebView(fragment) != null && OperationsH5Fragment
                .getRefreshWebView(fragment).isRefreshing()) {
            OperationsH5Fragment.getRefreshWebView(fragment).onRefreshComplete();
        }
    }
}
