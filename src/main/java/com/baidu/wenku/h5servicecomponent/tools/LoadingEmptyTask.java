/*
 * Second stage of the standard loading timeout: passes the tools, host and empty view held by its
 * parent LoadingTimeoutTask to showEmptyView.
 */
package com.baidu.wenku.h5servicecomponent.tools;

public class LoadingEmptyTask implements Runnable {
    public final LoadingTimeoutTask parent;

    public LoadingEmptyTask(LoadingTimeoutTask loadingTimeoutTask) {
        this.parent = loadingTimeoutTask;
    }

    @Override
    public void run() {
        this.parent.tools.showEmptyView(this.parent.loadingLayout, this.parent.emptyView);
    }
}
