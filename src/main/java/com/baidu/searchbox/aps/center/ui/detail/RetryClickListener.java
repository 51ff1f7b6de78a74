package com.baidu.searchbox.aps.center.ui.detail;

import android.view.View;

/**
 * The reload button of the detail page's net-error view: waits for the plugin again.
 */
class RetryClickListener implements View.OnClickListener {

    private final PluginDetailActivity activity;

    RetryClickListener(PluginDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideEmptyView();
        activity.showLoadingView();
        PluginChangeNotifier.getInstance(activity).startWatching(activity.packageName);
    }
}
