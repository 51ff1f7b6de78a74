/*
 * Callback that reports the index of the newly selected tab.
 */
package com.baidu.bdlayout.api.ui.listener;

import com.baidu.bdlayout.api.ui.UiMarker;

public interface OnTabChangeListener extends UiMarker {
    void onTabSelect(int index);

}
