/*
 * Connects the layout library's loading listener to the activity's loading view. Loading changes
 * are shown only when that view exists. The book counts as loaded when there is no view or the
 * view is visible.
 */
package com.baidu.lwlayout;

import android.view.View;

import com.baidu.bdlayout.api.ui.listener.BookLoadingListener;

public class BookLoadingCallback implements BookLoadingListener {
    private BDLwActivity activity;

    public BookLoadingCallback(BDLwActivity context) {
        this.activity = context;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (BDLwActivity.getLoadingView(activity) != null) {
            BDLwActivity.showLoadingView2(activity, isLoading);
        }
    }

    @Override
    public boolean isLoaded() {
        return BDLwActivity.getLoadingView(activity) == null || BDLwActivity.getLoadingView(activity).getVisibility()
                == View.VISIBLE;
    }
}
