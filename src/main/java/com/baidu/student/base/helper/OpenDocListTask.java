/*
 * Runnable that, when run, starts the sync timer service from the shared service hub for the held
 * activity, with no checks of its own.
 */
package com.baidu.student.base.helper;

import android.app.Activity;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

public final class OpenDocListTask implements Runnable {
    public final Activity activity;

    public OpenDocListTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BusinessServiceHub.getInstance().getSyncTimer().startTimer(this.activity);
    }
}
