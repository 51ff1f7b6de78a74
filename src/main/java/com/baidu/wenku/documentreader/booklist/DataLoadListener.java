/*
 * Receives the result of the online collection request started by DocListPresenter2.loadPage and
 * routes it by the presenter's currentPage. Page 0 first reloads the local books, while later
 * pages merge straight into the shown list.
 */
package com.baidu.wenku.documentreader.booklist;

import com.baidu.wenku.uniformbusinesscomponent.model.CollectDataEntity;
import com.baidu.wenku.uniformcomponent.listener.IBasicDataLoadListener;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

/**
 * 数据加载监听
 */
public class DataLoadListener implements IBasicDataLoadListener<CollectDataEntity, String> {

    public final DocListPresenter2 presenter;

    public DataLoadListener(DocListPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(CollectDataEntity data) {
        // Page 0 needs the local shelf rebuilt before merging, so the server data waits in
        // CollectLoadTask until UiUpdateTask dispatches it.
        if (this.presenter.currentPage == 0) {
            TaskExecutor2.executeTask(new CollectLoadTask(this, data));
            return;
        }
        if (this.presenter.mDocList == null || DocListPresenter2.getBookItems(this.presenter) == null) {
            return;
        }
        DocListPresenter2.dispatchCollectData(this.presenter, data);
    }

    @Override
    public void onFailed(int status, String msg) {
        if (this.presenter.view == null) {
            return;
        }

        // On failure the list shown so far is pushed to the view again and paging is switched off.
        this.presenter.view.onDocDataReturn(this.presenter.mDocList);
        this.presenter.view.setLoadMoreEnabled(false);
    }

}
