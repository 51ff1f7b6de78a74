package com.baidu.searchbox.aps.center.ui.center;

import android.view.View;

import com.baidu.searchbox.aps.center.callback.UICallback.ListItem;

/**
 * The open button of a callback item runs its tertiary action.
 */
class ListItemOpenListener implements View.OnClickListener {

    private final PluginCenterActivity activity;
    private final ListItem item;

    ListItemOpenListener(PluginCenterActivity activity, ListItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        item.tertiaryAction.onClick();
    }
}
