/*
 * Background job queued by DocListPresenter2 when a non-link book's upload has failed and the book
 * is still on the local shelf. Run via TaskExecutor2, it deletes the stored record by the book's
 * wkId.
 */
package com.baidu.wenku.documentreader.booklist;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;

public class RemoveBookTask implements Runnable {
    public final DocListPresenter2 presenter;
    public final WenkuBookItem item;

    public RemoveBookTask(DocListPresenter2 presenter, WenkuBookItem wenkuBookItem) {
        this.presenter = presenter;
        this.item = wenkuBookItem;
    }

    @Override
    public void run() {
        BusinessServiceHub.getInstance().getWenkuBusinessManager().deleteByWkId(this.item.mBook.mWkId);
    }
}
