/*
 * Second stage of the query loading timeout: passes the host and empty view held by its parent
 * QueryLoadingTimeoutTask to H5Tools.showEmptyView.
 */
package com.baidu.wenku.h5servicecomponent.tools;

public class QueryLoadingEmptyTask implements Runnable {
    public final QueryLoadingTimeoutTask parent;

    public QueryLoadingEmptyTask(QueryLoadingTimeoutTask loadingTimeoutTask) {
        this.parent = loadingTimeoutTask;
    }

    @Override
    public void run() {
        this.parent.tools.showEmptyView(this.parent.loadingLayout, this.parent.emptyView);
    }
}
