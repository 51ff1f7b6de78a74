/*
 * Collects one page of docs from a LoadMoreDocsTask request into the list that task shares with
 * all its page callbacks.
 */
package com.baidu.wenku.wkcorpus.detail.presenter;

import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.wkcorpus.detail.model.entity.CorpusEntity;

import java.util.List;

/**
 * doc info callback
 */

public class LoadMoreDocsCallback extends ResultCallback {
    private final LoadMoreDocsTask task;
    private final List docs;

    public LoadMoreDocsCallback(LoadMoreDocsTask task, List docs) {
        this.task = task;
        this.docs = docs;
    }

    @Override
    public void onSuccess(int statusCode, Object response) {
        CorpusEntity entity = (CorpusEntity) response;
        // Pages without package info or docs add nothing.
        if (entity.mData != null && entity.mData.packInfo != null && entity.mData.mDocList !=
                null && entity.mData.mDocList.size() > 0) {
            docs.addAll(entity.mData.mDocList);
        }
    }

    /**
     * Errors are ignored, so a failed page just leaves its docs out of the merge.
     */
    @Override
    public void onError(int error, Object errorMessage) {

    }
}
