package com.baidu.searchbox.aps.center.ui.center;

/**
 * What a row of the plugin list shows: an option button (install, open, update, enter) or the
 * round progress (net, downloading, installing, paused).
 */
public enum ItemState {
    INSTALL, OPEN, UPDATE, ENTER, NET, DOWNLOADING, INSTALLING, PAUSE
}
