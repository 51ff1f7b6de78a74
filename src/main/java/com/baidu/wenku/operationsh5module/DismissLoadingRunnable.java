/*
 * Hides the fragment's loading overlay and ends any running pull-to-refresh. The fragment posts it
 * through TaskExecutor2 when a type-10 command arrives from its own web view.
 */
package com.baidu.wenku.operationsh5module;

import com.baidu.wenku.h5servicecomponent.tools.H5Tools;

public class DismissLoadingRunnable implements Runnable {
    public final OperationsH5Fragment fragment;

    public DismissLoadingRunnable(OperationsH5Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Does nothing once the fragment is detached or hidden, so a late event never touches
        // views that are no longer on screen.
        if (fragment.isAdded() && fragment.isVisible()) {
            H5Tools.getInstance().dismissLoading(OperationsH5Fragment.getLoadingLayout(fragment), OperationsH5Fragment.getEmptyStateView(fragment));
            if (OperationsH5Fragment.getRefreshWebView(fragment) != null && OperationsH5Fragment.getRefreshWebView(fragment).isRefreshing()) {
                OperationsH5Fragment.getRefreshWebView(fragment).onRefreshComplete();
            }
        }
    }
}
