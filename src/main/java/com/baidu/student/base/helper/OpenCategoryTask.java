package com.baidu.student.base.helper;

import android.app.Activity;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

/**
 * Runnable that opens the my online classes page for the held activity.
 */
public final class OpenCategoryTask implements Runnable {
    public final Activity activity;

    public OpenCategoryTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BusinessServiceHub.getInstance().getPageNavigator().openMyOnlineClass(this.activity);
    }
}
