/*
 * Handles the related-corpus response by appending one type-4 item per related pack, passing the
 * shared item list to the view and starting to load the remaining doc pages.
 */
package com.baidu.wenku.wkcorpus.detail.presenter;

import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.wkcorpus.detail.model.entity.CorpusAboutEntity;
import com.baidu.wenku.wkcorpus.detail.model.entity.CorpusState;

/**
 * Callback will do about request event
 */

public class ReloadAboutCallback extends ResultCallback {
    private final ReloadCorpusTask task;

    public ReloadAboutCallback(ReloadCorpusTask corpusTask) {
        task = corpusTask;
    }

    @Override
    public void onSuccess(int statusCode, Object response) {
        CorpusAboutEntity entity = (CorpusAboutEntity) response;
        if (null != entity.mData && null != entity.mData.docpackList && entity.mData.docpackList
                .size() > 0) {
            // Runs before the related items are appended, while the trailing type-3 item is still
            // last, so its flag is actually set.
            task.presenter.setExpandState(true);
            for (CorpusAboutEntity.PackInfo info : entity.mData.docpackList) {
                // 4: related corpus item
                CorpusState aboutItem = new CorpusState(4);
                aboutItem.aboutPackInfo = info;
                task.presenter.getItems().add(aboutItem);
                // Also kept in aboutItems so buildItems can re-append them.
                task.presenter.getAboutItems().add(aboutItem);
            }
        } else {
            task.presenter.setExpandState(false);
        }
        task.presenter.getView().loadCorpusData(task.presenter.getItems());
        task.presenter.loadMoreDocs(task.corpusId);
    }

    @Override
    public void onError(int status, Object error) {
        // With an empty list the error is dropped, and no view update or doc loading happens.
        if (task.presenter.getItems().size() > 0) {
            task.presenter.setExpandState(false);
            task.presenter.getView().loadCorpusData(task.presenter.getItems());
            task.presenter.loadMoreDocs(task.corpusId);
        }
    }
}
