/*
 * Callback that receives the new night-mode state together with a refresh flag.
 */
package com.baidu.bdlayout.api.ui.listener;

import com.baidu.bdlayout.api.ui.UiMarker;

public interface DayNightChangeListener extends UiMarker {
	void onDayNightChanged(boolean night, boolean bRefresh);
}
