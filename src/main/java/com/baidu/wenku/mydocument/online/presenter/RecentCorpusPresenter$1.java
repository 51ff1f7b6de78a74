/*
 * Runnable that calls the presenter's loadData when run; onResume posts it to the UI thread with a
 * 200 ms delay.
 */
package com.baidu.wenku.mydocument.online.presenter;

public class RecentCorpusPresenter$1 implements Runnable {
    public final RecentCorpusPresenter presenter;

    public RecentCorpusPresenter$1(RecentCorpusPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        this.presenter.loadData();
    }
}
