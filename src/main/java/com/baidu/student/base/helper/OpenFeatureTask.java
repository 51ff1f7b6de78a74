package com.baidu.student.base.helper;

import android.app.Activity;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

/**
 * Runnable that opens the statistics page for the held activity.
 */
public final class OpenFeatureTask implements Runnable {
    public final Activity activity;

    public OpenFeatureTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogUtils2.d("OpenFeatureTask", "statistics page: no registered service does this yet");
    }
}
