/*
 * Declares one callback that reports the tab index, scroll offset, tab name and whether a user
 * caused the change.
 */
package com.baidu.searchbox.feed.template.tplinterface;

/**
 * tab切换监听
 */
public interface OnTabChangeListener {

    void onTabChanged(int index, float positionOffset, int positionOffsetPixels, final String tabName, boolean isChangedByUser);

}
