/*
 * Handles the first doc page: stores the response in the presenter, then either reports an error
 * to the view or appends the package item, up to six doc items and a trailing item to the shared
 * list.
 */
package com.baidu.wenku.wkcorpus.detail.presenter;

import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.wkcorpus.detail.model.entity.CorpusEntity;
import com.baidu.wenku.wkcorpus.detail.model.entity.CorpusState;

import java.util.List;

/**
 * Callback to do docs
 */

public class ReloadDocsCallback extends ResultCallback {
    private final ReloadCorpusTask task;

    public ReloadDocsCallback(ReloadCorpusTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(int statusCode, Object response) {
        // Stored before the checks, so even an empty or malformed response replaces the
        // presenter's entity.
        task.presenter.setCorpusEntity((CorpusEntity) response);
        if (null == task.presenter.getCorpusEntity().mData || null == task.presenter
                .getCorpusEntity().mData.packInfo || null == task.presenter.getCorpusEntity()
                .mData.mDocList || task.presenter.getCorpusEntity().mData.mDocList
                .size() <= 0) {
            task.presenter.getView().loadDataError();
            return;
        }

        // 1: package info item
        CorpusState packageState = new CorpusState(1);
        packageState.packageInfo = task.presenter.getCorpusEntity().mData.packInfo;
        task.presenter.getItems().add(packageState);
        List<CorpusEntity.DocInfo> docInfoList = task.presenter.getCorpusEntity().mData.mDocList;
        // at most 6 docs are shown before the list is expanded
        if (docInfoList.size() > 6) {
            for (int i = 0; i < 6; i++) {
                // 2: doc item
                CorpusState docState = new CorpusState(2);
                docState.docInfo = docInfoList.get(i);
                task.presenter.getItems().add(docState);
            }
            // 3: last item of the corpus
            task.presenter.getItems().add(new CorpusState(3));
        } else {
            // For example, 4 docs give 6 items; the trailing item is marked loading and the view
            // is told to expand.
            for (int i = 0; i < docInfoList.size(); i++) {
                CorpusState docState = new CorpusState(2);
                docState.docInfo = docInfoList.get(i);
                task.presenter.getItems().add(docState);
            }
            CorpusState lastDoc = new CorpusState(3);
            lastDoc.loading = true;
            task.presenter.getView().setExpand(true);
            task.presenter.getItems().add(lastDoc);
        }
    }

    @Override
    public void onError(int status, Object error) {
        // Any request failure shows the error state.
        task.presenter.getView().loadDataError();
    }
}
