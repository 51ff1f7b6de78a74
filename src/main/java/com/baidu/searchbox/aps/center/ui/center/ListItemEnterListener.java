package com.baidu.searchbox.aps.center.ui.center;

import android.view.View;

import com.baidu.searchbox.aps.center.callback.UICallback.ListItem;

/**
 * A click on the row of a callback item runs its primary action.
 */
class ListItemEnterListener implements View.OnClickListener {

    private final PluginCenterActivity activity;
    private final ListItem item;

    ListItemEnterListener(PluginCenterActivity activity, ListItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.primaryAction.onClick();
    }
}
