/*
 * Fetches the doc pages after the first, merges them into the presenter's stored entity, then asks
 * the view to refresh if the item list has been built.
 */
package com.baidu.wenku.wkcorpus.detail.presenter;

import com.baidu.wenku.wkcorpus.detail.model.entity.CorpusEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * load more doc's information
 */

public class LoadMoreDocsTask implements Runnable {
    private final CorpusDetailPresenter presenter;
    private final int count;
    private final String corpusId;

    public LoadMoreDocsTask(CorpusDetailPresenter presenter, int count, String corpusId) {
        this.presenter = presenter;
        this.count = count;
        this.corpusId = corpusId;
    }

    @Override
    public void run() {
        final List<CorpusEntity.DocInfo> docs = new ArrayList<CorpusEntity.DocInfo>();
        // Page 0 was loaded by ReloadCorpusTask, so with count 25 page is 3 and pages 1 and 2 are
        // requested at 10 per page.
        int page = (int) Math.ceil(count / 10.0);
        for (int i = 1; i < page; i++) {
            presenter.getModel().loadPackDocs(corpusId, i, 10,
                    new LoadMoreDocsCallback(this, docs));
        }
        // Holds the presenter lock so the merge cannot overlap buildItems.
        synchronized (presenter.getLock()) {
            if (docs.size() > 0) {
                presenter.getCorpusEntity().mData.mDocList.addAll(docs);
            }
            if (presenter.isDataLoaded()) {
                presenter.getView().refreshPage();
            }
        }
    }
}
