package com.baidu.wenku.uniformbusinesscomponent;

import android.app.Activity;

/**
 * PageNavigator extends this, so any change here reaches its implementers too.
 */
public interface ActivityHooks {
    void onReceiveBroadcast(String action);
    void onPageCreate(Activity activity);
    void onPageStart(Activity activity);
    void onPageDestroy(Activity activity);
    void onPageResult(Activity activity, String message, int resultCode);
}
