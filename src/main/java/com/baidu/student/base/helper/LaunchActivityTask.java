package com.baidu.student.base.helper;

import android.app.Activity;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

/**
 * Runnable that opens the user page for the held activity, passing fixed mode 3.
 */
public final class LaunchActivityTask implements Runnable {
    public final Activity activity;

    public LaunchActivityTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The 3 is passed unchanged to the user service.
        BusinessServiceHub.getInstance().getUserService().openUserPage(this.activity, 3);
    }
}
