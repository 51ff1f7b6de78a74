package com.baidu.student.base.helper;

import android.app.Activity;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;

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
        BusinessServiceHub.getInstance().getBookmarkService().openCategoryPage(this.activity);
    }
}
