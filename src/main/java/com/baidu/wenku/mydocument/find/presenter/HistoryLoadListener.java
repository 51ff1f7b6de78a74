/*
 * Receives the viewing-history result for a BrowseHistoryPresenter and pushes it into the
 * presenter's view. It shows the empty view when the list is null or has no items.
 */
package com.baidu.wenku.mydocument.find.presenter;

import com.baidu.wenku.uniformcomponent.listener.ViewHistoryListener;
import com.baidu.wenku.uniformcomponent.model.bean.CourseListEntity;

import java.util.ArrayList;

public class HistoryLoadListener implements ViewHistoryListener {
    private final BrowseHistoryPresenter presenter;

    public HistoryLoadListener(BrowseHistoryPresenter browseHistoryPresenter) {
        presenter = browseHistoryPresenter;
    }

    @Override
    public void onSuccess(Object courseListEntities) {
        // The list is stored before the view check, so the presenter keeps the data even without a
        // view. The result is cast to a CourseListEntity list without a check.
        presenter.mList = (ArrayList<CourseListEntity>) courseListEntities;
        if (presenter.view == null) return;
        presenter.view.refreshAdapterData(presenter.mList);
        if (presenter.mList != null && presenter.mList.size() > 0) {
            presenter.view.showEmptyView(false);
        } else {
            presenter.view.showEmptyView(true);
        }
        // History has no paging, so more-data is always turned off and refreshing is stopped.
        presenter.view.setHasMoreDate(false);
        presenter.view.stopRefresh(-1, false);
    }
}
