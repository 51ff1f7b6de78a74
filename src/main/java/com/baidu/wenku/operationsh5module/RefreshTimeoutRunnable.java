/*
 * Runs ten seconds after a pull-down through the fragment's main-looper handler. If the fragment
 * is still attached, it hands the spinner stop to RefreshCompleteRunnable.
 */
package com.baidu.wenku.operationsh5module;

import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

public class RefreshTimeoutRunnable implements Runnable {

    public final PullDownRefreshListener pullListener;

    public RefreshTimeoutRunnable(PullDownRefreshListener pullListener) {
        this.pullListener = pullListener;
    }

    @Override
    public void run() {
        if (pullListener.fragment.isAdded()) {
            TaskExecutor2.runTaskOnUiThread(new RefreshCompleteRunnable(this));
        }
    }
}
