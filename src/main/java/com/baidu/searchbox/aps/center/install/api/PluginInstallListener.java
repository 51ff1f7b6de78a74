package com.baidu.searchbox.aps.center.install.api;

/**
 * Told once an install of a plugin package has ended, with its result code and message.
 */
public interface PluginInstallListener {

    void onInstallResult(String packageName, int resultCode, String message);
}
