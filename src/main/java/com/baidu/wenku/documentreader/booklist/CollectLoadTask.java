/*
 * First step of a page-0 online load. Run through TaskExecutor2.executeTask, it reads the local
 * book list. It then posts a UiUpdateTask to the UI thread carrying that list and this task, so
 * the UI step can reach the listener's presenter and the server page held in entity.
 */
package com.baidu.wenku.documentreader.booklist;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformbusinesscomponent.model.CollectDataEntity;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

import java.util.List;

public class CollectLoadTask implements Runnable {

    public final DataLoadListener listener;
    public final CollectDataEntity entity;

    public CollectLoadTask(DataLoadListener dataLoadListener, CollectDataEntity collectDataEntity) {

        this.listener = dataLoadListener;
        this.entity = collectDataEntity;
    }

    @Override
    public void run() {
        List<WenkuItem> localBooks = BusinessServiceHub.getInstance().getWenkuBusinessManager().queryBookList();
        TaskExecutor2.runTaskOnUiThread(new UiUpdateTask(this, localBooks));
    }
}
