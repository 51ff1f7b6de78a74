package com.baidu.student.base.helper;

import android.app.Activity;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

/**
 * Runnable that shows the import menu for the held activity, passing fixed import type 3.
 */
public final class LaunchActivityTask implements Runnable {
    public final Activity activity;

    public LaunchActivityTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The 3 is passed unchanged to the import service.
        BusinessServiceHub.getInstance().getFolderActionHandler().selectItem(this.activity, 3);
    }
}
