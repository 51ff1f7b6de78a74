/*
 * Makes the pull header visible on the UI thread when needInterceptAction receives event type 104.
 * This visibility is what lets netOnPageFinished pad the page.
 */
package com.baidu.wenku.h5module.view.activity;

import android.view.View;

class ShowPullHeaderRunnable implements Runnable {
    final PullHeaderH5Activity pullHeaderActivity;

    ShowPullHeaderRunnable(PullHeaderH5Activity pullHeaderActivity) {
        this.pullHeaderActivity = pullHeaderActivity;
    }

    @Override
    public void run() {
        pullHeaderActivity.getPullHeaderView().setVisibility(View.VISIBLE);
    }
}
