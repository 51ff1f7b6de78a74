/*
 * Handles a pull-down on the fragment's web view. It asks the page script to reload, ends the
 * refresh at once when offline, and otherwise arms a timeout that stops the spinner if the page
 * never finishes.
 */
package com.baidu.wenku.operationsh5module;

import com.baidu.wenku.h5servicecomponent.component.WKHWebView;
import com.baidu.wenku.uniformcomponent.ui.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;

public class PullDownRefreshListener implements PullToRefreshBase.OnRefreshListener<WKHWebView> {


    public final OperationsH5Fragment fragment;

    public PullDownRefreshListener(OperationsH5Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<WKHWebView> refreshView) {
        if (refreshView.getRefreshableView() != null) {
            // The script call runs before the network check, so it is tried even when offline.
            OperationsH5Fragment.pullToReload(fragment);
            if (!NetworkUtils2.isNetworkAvailable(OperationsH5Fragment.getHostActivity(fragment))) {
                OperationsH5Fragment.getRefreshWebView(fragment).onRefreshComplete();
                return;
            }

            // Any earlier timeout is cancelled first, so repeated pulls leave only one pending
            // timeout. The delay is 10 * 1000 ms, that is ten seconds.
            OperationsH5Fragment.getHandler(fragment).removeCallbacks(OperationsH5Fragment.getTimeOutRunnable(fragment));
            OperationsH5Fragment.setTimeOutRunnable(fragment, new RefreshTimeoutRunnable(this));
            OperationsH5Fragment.getHandler(fragment).postDelayed(OperationsH5Fragment.getTimeOutRunnable(fragment), 10 * 1000);
        }

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<WKHWebView> refreshView) {

    }
}
