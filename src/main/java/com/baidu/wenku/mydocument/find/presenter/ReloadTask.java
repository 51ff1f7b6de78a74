/*
 * A Runnable that reloads a BrowseHistoryPresenter's history when run; onResume schedules it on
 * the UI thread.
 */
package com.baidu.wenku.mydocument.find.presenter;

public class ReloadTask implements Runnable {
    private final BrowseHistoryPresenter presenter;

    public ReloadTask(BrowseHistoryPresenter browseHistoryPresenter) {
        presenter = browseHistoryPresenter;
    }


    @Override
    public void run() {
        presenter.loadData();
    }
}
