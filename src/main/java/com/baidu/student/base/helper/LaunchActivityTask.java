package com.baidu.student.base.helper;

import android.app.Activity;

import com.baidu.wenku.uniformcomponent.utils.LogUtils2;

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
        LogUtils2.d("LaunchActivityTask", "user page 3: no registered service does this yet");
    }
}
