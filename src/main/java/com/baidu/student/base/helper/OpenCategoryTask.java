package com.baidu.student.base.helper;

import android.app.Activity;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

/**
 * Runnable that opens the category page for the held activity.
 */
public final class OpenCategoryTask implements Runnable {
    public final Activity activity;

    public OpenCategoryTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogUtils2.d("OpenCategoryTask", "category page: no registered service does this yet");
    }
}
