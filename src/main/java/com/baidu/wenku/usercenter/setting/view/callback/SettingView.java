/*
 * Callbacks the settings presenter uses to report login and cache results.
 */
package com.baidu.wenku.usercenter.setting.view.callback;

public interface SettingView {
    void isLogin(boolean isLogin, String userName);

    void setCacheSize();

    void clearCacheFinish();
}
