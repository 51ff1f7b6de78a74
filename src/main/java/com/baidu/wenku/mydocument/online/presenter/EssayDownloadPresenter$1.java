/*
 * Fetches the online book list from the business manager and posts an EssayDownloadPresenter$1$1
 * carrying that list through runTaskOnUiThread. That task rebuilds the presenter's list and
 * updates the view.
 */
package com.baidu.wenku.mydocument.online.presenter;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

import java.util.List;

public class EssayDownloadPresenter$1 implements Runnable {
    public final EssayDownloadPresenter presenter;

    @Override
    public void run() {
        // The list may be null; the posted task checks for that.
        final List<WenkuItem> items = BusinessServiceHub.getInstance().getWenkuBusinessManager().getOnlineBooks();
        TaskExecutor2.runTaskOnUiThread(new EssayDownloadPresenter$1$1(this, items));
    }

    public EssayDownloadPresenter$1(EssayDownloadPresenter this$0) {
        this.presenter = this$0;
    }
}
