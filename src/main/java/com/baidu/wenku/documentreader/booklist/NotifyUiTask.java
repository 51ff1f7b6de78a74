/*
 * Posted by SortAndNotifyTask after sorting. On the UI thread it hands the sorted mDocList and the
 * merge's hasMore flag to the view, doing nothing if the list or view is null.
 */
package com.baidu.wenku.documentreader.booklist;

public class NotifyUiTask implements Runnable {

    public final SortAndNotifyTask sortTask;

    public NotifyUiTask(SortAndNotifyTask sortAndNotifyTask) {

        this.sortTask = sortAndNotifyTask;
    }

    @Override
    public void run() {
        if (this.sortTask.presenter.mDocList == null || this.sortTask.presenter.view == null) {
            return;
        }

        this.sortTask.presenter.view.onDocDataReturn(this.sortTask.presenter.mDocList);
        this.sortTask.presenter.view.setLoadMoreEnabled(this.sortTask.hasMore);
    }
}
