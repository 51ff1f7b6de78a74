// Stand-in for the maker's skin library listener (com.baidu.searchbox.skin): told when night mode
// turns on or off.
package com.baidu.searchbox.skin.callback;

public interface NightModeChangeListener {
    void onNightModeChanged(boolean isNightMode);
}
