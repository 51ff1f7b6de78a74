/*
 * Receives screenshot notifications and posts a ScreenShotReloadTask that tells the activity's web
 * page.
 */
package com.baidu.sapi2.activity;

import com.baidu.sapi2.shell.listener.IScreenShotListener;

/**
 * 截屏监听
 */
public class ScreenShotCallback implements IScreenShotListener {
    public final BaseActivity activity;

    public ScreenShotCallback(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 截屏回调，在主线程通知网页
     */
    @Override
    public void onScreenShot() {
        // WebView calls must run on the UI thread.
        activity.runOnUiThread(new ScreenShotReloadTask(this));
    }
}
