package com.baidu.wenku.operationsh5module;

import com.baidu.wenku.uniformcomponent.service.TaskScheduler;

public class RefreshTimeoutRunnable implements Runnable {

    public final PullDownRefreshListener pullListener;

    public RefreshTimeoutRunnable(PullDownRefreshListener pullListener) {
        this.pullListener = pullListener;
    }

    @Override
    public void run() {
        if (pullListener.fragment.isAdded()) {
            TaskScheduler.runTaskOnUiThread(new RefreshCompleteRunnable(this));
        }
    }
}
