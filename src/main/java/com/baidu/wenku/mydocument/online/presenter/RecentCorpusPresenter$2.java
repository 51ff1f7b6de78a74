/*
 * Receives the corpus history load result for the presenter. A non-null result replaces the
 * presenter's list, refreshes the view, shows or hides the empty view and turns paging off. A null
 * result leaves the list and the view untouched.
 */
package com.baidu.wenku.mydocument.online.presenter;

import com.baidu.wenku.uniformcomponent.listener.CorpusHistoryListener;

import java.util.List;

public class RecentCorpusPresenter$2 implements CorpusHistoryListener {
    public final RecentCorpusPresenter presenter;

    public RecentCorpusPresenter$2(RecentCorpusPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object corpusHistories) {
        if (corpusHistories != null) {
            this.presenter.corpusList = (List) corpusHistories;
            if (this.presenter.view == null) {
                return;
            }
            this.presenter.view.refreshAdapterData(this.presenter.corpusList);
            if (this.presenter.corpusList == null || this.presenter.corpusList.size() <= 0) {
                this.presenter.view.showEmptyView(true);
            } else {
                this.presenter.view.showEmptyView(false);
            }
            // This clears the true that onRefresh sets before it reloads.
            this.presenter.hasMoreData = false;
            this.presenter.view.setHasMoreDate(this.presenter.hasMoreData);
            this.presenter.view.stopRefresh(-1, false);
        }
    }
}
