/*
 * Logged-out load path started by DocListPresenter2.loadLocalBooks. Run via
 * TaskExecutor2.executeTask, it reads the local book list and posts a LocalUiUpdateTask to the UI
 * thread, carrying that list and this task so the presenter can be reached.
 */
package com.baidu.wenku.documentreader.booklist;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

import java.util.List;

public class LocalLoadTask implements Runnable {

    public final DocListPresenter2 presenter;

    public LocalLoadTask(DocListPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        List<WenkuItem> localBooks = BusinessServiceHub.getInstance().getWenkuBusinessManager().queryBookList();
        TaskExecutor2.runTaskOnUiThread(new LocalUiUpdateTask(this, localBooks));
    }
}
