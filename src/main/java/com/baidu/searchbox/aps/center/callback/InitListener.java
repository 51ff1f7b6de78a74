package com.baidu.searchbox.aps.center.callback;

/**
 * Host hook of the plugin centre's start: onExportData runs once, while no host version has been
 * stored for exported data.
 */
public interface InitListener {

    void onExportData();
}
