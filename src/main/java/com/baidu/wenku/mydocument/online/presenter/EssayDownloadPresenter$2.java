/*
 * Deletes the given book items. For each item with a non-null book, it updates the book's record
 * with false and recursively deletes the thesis file returned for that book, if there is one.
 * After every item is handled, it posts EssayDownloadPresenter$2$1 through runTaskOnUiThread so
 * the view resets and the list reloads.
 */
package com.baidu.wenku.mydocument.online.presenter;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.FileUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.io.File;
import java.util.List;

public class EssayDownloadPresenter$2 implements Runnable {
    public final EssayDownloadPresenter presenter;
    public final List val$items;

    public EssayDownloadPresenter$2(EssayDownloadPresenter this$0, List list) {
        this.presenter = this$0;
        this.val$items = list;
    }

    @Override
    public void run() {
        for (WenkuBookItem item : (List<WenkuBookItem>) this.val$items) {
            // Items without a book are skipped entirely, so neither their record nor any file is
            // touched.
            if (item.mBook != null) {
                BusinessServiceHub.getInstance().getWenkuBusinessManager().updateBookRecord(item.mBook, false);
                File file = BusinessServiceHub.getInstance().getWenkuBusinessManager().getThesisFile(ServiceLocator.getInstance().getAppService().getAppContext(), item.mBook);
                if (file != null) {
                    FileUtils2.deleteRecursively(file.getPath());
                }
            }
        }
        // This is posted only after the loop, so the reload starts once every deletion has run.
        TaskExecutor2.runTaskOnUiThread(new EssayDownloadPresenter$2$1(this));
    }
}
