/*
 * Reruns the presenter's local search for whatever the search box holds when the task runs, not
 * when it was queued; updateProgress submits it to TaskExecutor2 only when needRefresh is set.
 */
package com.baidu.wenku.mydocument.offlinesearch.view;

public class OfflineWenkuSearchActivity$3 implements Runnable {
    public final OfflineWenkuSearchActivity this$0;

    public OfflineWenkuSearchActivity$3(OfflineWenkuSearchActivity offlineWenkuSearchActivity) {
        this.this$0 = offlineWenkuSearchActivity;
    }

    @Override
    public void run() {
        OfflineWenkuSearchActivity.accessPresenter(this.this$0).searchLocal(this.this$0.h5SearchEditTextInside.getText().toString());
    }
}
