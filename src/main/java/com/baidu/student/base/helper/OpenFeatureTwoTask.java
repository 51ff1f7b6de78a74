/*
 * Runnable that, when run, passes the held activity to the book operation service's initActivity,
 * with no parameters or checks of its own.
 */
package com.baidu.student.base.helper;

import android.app.Activity;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

public final class OpenFeatureTwoTask implements Runnable {
    public final Activity activity;

    public OpenFeatureTwoTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BusinessServiceHub.getInstance().getBookOperationService().initActivity(this.activity);
    }
}
