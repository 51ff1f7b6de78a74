/*
 * Forwards Android Configuration changes from the reader window to an implementer.
 */
package com.baidu.bdlayout.api.ui.listener;

import android.content.res.Configuration;

import com.baidu.bdlayout.api.ui.UiMarker;

public interface OnWindowConfigChangeListener extends UiMarker {
    void onConfigurationChanged(Configuration newConfig);

}
