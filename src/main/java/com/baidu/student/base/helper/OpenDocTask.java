/*
 * Runnable that asks the hub's page navigator to resume a page for the held activity; nothing
 * happens until run is called.
 */
package com.baidu.student.base.helper;

import android.app.Activity;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

public final class OpenDocTask implements Runnable {
    public final Activity activity;

    public OpenDocTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BusinessServiceHub.getInstance().getPageNavigator().resumePage(this.activity);
    }
}
