package com.baidu.searchbox.aps.center.ui.center;

import android.content.Intent;
import android.view.View;

import com.baidu.searchbox.aps.center.ui.detail.PluginDetailActivity;

/**
 * A click on a plugin row opens the plugin's detail page.
 */
class PluginEnterListener implements View.OnClickListener {

    private final PluginCenterActivity activity;
    private final String packageName;

    PluginEnterListener(PluginCenterActivity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PluginDetailActivity.class);
        intent.putExtra(PluginDetailActivity.EXTRA_PACKAGE_NAME, packageName);
        activity.startActivity(intent);
    }
}
