/*
 * Runs the presenter's local search for the keyword captured when the text changed, so a task that
 * runs late still searches the text it was created for.
 */
package com.baidu.wenku.mydocument.offlinesearch.view;

public class OfflineWenkuSearchActivity$5$1 implements Runnable {
    public final OfflineWenkuSearchActivity$5 this$1;
    public final String val$keyword;

    public OfflineWenkuSearchActivity$5$1(OfflineWenkuSearchActivity$5 watcher, String keyword) {
        this.this$1 = watcher;
        this.val$keyword = keyword;
    }

    @Override
    public void run() {
        OfflineWenkuSearchActivity.accessPresenter(this.this$1.this$0).searchLocal(this.val$keyword);
    }
}
