package com.baidu.searchbox.aps.center.ui.center;

import android.view.View;

import com.baidu.searchbox.aps.center.callback.UICallback.ListItem;

/**
 * The install button of a callback item runs its secondary action.
 */
class ListItemInstallListener implements View.OnClickListener {

    private final PluginCenterActivity activity;
    private final ListItem item;

    ListItemInstallListener(PluginCenterActivity activity, ListItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.secondaryAction.onClick();
    }
}
