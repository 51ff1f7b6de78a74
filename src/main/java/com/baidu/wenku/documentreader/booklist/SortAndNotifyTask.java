/*
 * Run through executeTask at the end of a page-0 merge. It sorts mDocList with BookItemComparator,
 * then posts NotifyUiTask, which reads hasMore and the presenter from this task.
 */
package com.baidu.wenku.documentreader.booklist;

import com.baidu.wenku.uniformbusinesscomponent.model.BookItemComparator;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

import java.util.Collections;

/**
 * 排序和UI更新分两步进行
 */
public class SortAndNotifyTask implements Runnable {
    public final boolean hasMore;
    public final DocListPresenter2 presenter;

    public SortAndNotifyTask(DocListPresenter2 presenter, boolean hasMore) {

        this.presenter = presenter;
        this.hasMore = hasMore;
    }

    @Override
    public void run() {
        try {
            // A failed sort is only logged, and the list is still shown in whatever order it has.
            Collections.sort(this.presenter.mDocList, new BookItemComparator());
        } catch (Exception e) {
            e.printStackTrace();
        }

        TaskExecutor2.runTaskOnUiThread(new NotifyUiTask(this));
    }
}
