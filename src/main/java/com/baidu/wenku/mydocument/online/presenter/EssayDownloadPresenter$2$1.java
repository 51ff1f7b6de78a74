/*
 * Runs after a deletion finishes: it resets the view state when a view exists, then calls
 * onRefresh, which clears the list and reloads it.
 */
package com.baidu.wenku.mydocument.online.presenter;

public class EssayDownloadPresenter$2$1 implements Runnable {
    public final EssayDownloadPresenter$2 outer;

    public EssayDownloadPresenter$2$1(EssayDownloadPresenter$2 this$1) {
        this.outer = this$1;
    }

    @Override
    public void run() {
        if (EssayDownloadPresenter.getView(this.outer.presenter) != null) {
            EssayDownloadPresenter.getView(this.outer.presenter).resetViewState();
        }
        this.outer.presenter.onRefresh();
    }
}
