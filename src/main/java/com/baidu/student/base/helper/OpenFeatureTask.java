package com.baidu.student.base.helper;

import android.app.Activity;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

/**
 * Runnable that opens the document reader page for the held activity.
 */
public final class OpenFeatureTask implements Runnable {
    public final Activity activity;

    public OpenFeatureTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BusinessServiceHub.getInstance().getModeController().initialize(this.activity);
    }
}
