package com.baidu.student.base.helper;

import android.app.Activity;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

/**
 * Runnable that opens the all my answers page for the held activity.
 */
public final class OpenListTask implements Runnable {
    public final Activity activity;

    public OpenListTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BusinessServiceHub.getInstance().getPageNavigator().openAllMyAnswers(this.activity);
    }
}
