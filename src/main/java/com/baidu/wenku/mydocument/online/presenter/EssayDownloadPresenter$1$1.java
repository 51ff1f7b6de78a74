/*
 * Rebuilds the presenter's shared book list from a fetched list of items and pushes the result to
 * the view. It clears the list first and keeps only book items that have a non-null book. It then
 * updates the adapter, the empty view, the more-data flag and the refresh indicator.
 */
package com.baidu.wenku.mydocument.online.presenter;

import com.baidu.wenku.uniformcomponent.model.WenkuBookItem;
import com.baidu.wenku.uniformcomponent.model.WenkuItem;

import java.util.List;

public class EssayDownloadPresenter$1$1 implements Runnable {
    public final EssayDownloadPresenter$1 outer;
    public final List val$items;

    @Override
    public void run() {
        // Because the list is cleared first, a null or empty result leaves it empty, so the view
        // shows its empty state.
        EssayDownloadPresenter.getBookItems(this.outer.presenter).clear();
        if (this.val$items != null && this.val$items.size() > 0) {
            for (WenkuItem item : (List<WenkuItem>) this.val$items) {
                // Other item types and entries with no book are dropped. Kept ones get their add
                // time times 1000 as the expanded create time (1500 becomes 1500000) and are
                // marked local.
                if ((item instanceof WenkuBookItem) && ((WenkuBookItem) item).mBook != null) {
                    ((WenkuBookItem) item).mBook.mCreateTimeExpand = ((WenkuBookItem) item).mBook.mAddMyWenkuTime * 1000L;
                    ((WenkuBookItem) item).mBook.isLocal = true;
                    EssayDownloadPresenter.getBookItems(this.outer.presenter).add((WenkuBookItem) item);
                }
            }
        }
        EssayDownloadPresenter.getView(this.outer.presenter).refreshAdapterData(EssayDownloadPresenter.getBookItems(this.outer.presenter));
        // The empty view is shown exactly when no item survived the filter.
        EssayDownloadPresenter.getView(this.outer.presenter).showEmptyView(!(EssayDownloadPresenter.getBookItems(this.outer.presenter).size() > 0));
        EssayDownloadPresenter.getView(this.outer.presenter).setHasMoreDate(EssayDownloadPresenter.getHasMore(this.outer.presenter));
        EssayDownloadPresenter.getView(this.outer.presenter).stopRefresh(-1, false);
    }

    public EssayDownloadPresenter$1$1(EssayDownloadPresenter$1 this$1, List list) {
        this.outer = this$1;
        this.val$items = list;
    }
}
