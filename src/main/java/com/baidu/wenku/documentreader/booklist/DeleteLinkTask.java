/*
 * Background job queued by DocListPresenter2 when a link book's conversion fails. Run via
 * TaskExecutor2, it clears the stored record keyed by the book's URL rather than by its wkId.
 */
package com.baidu.wenku.documentreader.booklist;

import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;

public class DeleteLinkTask implements Runnable{
    public final DocListPresenter2 presenter;
    public final WenkuBookItem item;

    public DeleteLinkTask(DocListPresenter2 presenter, WenkuBookItem wenkuBookItem) {
        this.presenter = presenter;
        this.item = wenkuBookItem;
    }

    @Override
    public void run() {
        BusinessServiceHub.getInstance().getWenkuBusinessManager().clearBookRecord(this.item.mBook.mUrl);
    }
}
