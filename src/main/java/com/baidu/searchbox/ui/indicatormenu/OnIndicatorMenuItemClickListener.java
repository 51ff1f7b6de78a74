package com.baidu.searchbox.ui.indicatormenu;

import android.view.View;

/**
 * Listener for handling user clicks on an IndicatorMenuItem.
 */
public interface OnIndicatorMenuItemClickListener {
    /**
     * Called when a menu item has been invoked.
     *
     * @param item The menu item that was invoked.
     * @param view The clicked item view.
     */
    void onMenuItemClick(MenuItem item, View view);
}
