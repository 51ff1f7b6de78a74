/*
 * Resets the presenter and issues the two first requests for a corpus: doc page 0 and the
 * related-corpus info.
 */
package com.baidu.wenku.wkcorpus.detail.presenter;

/**
 * Load corpus info from server
 */

public class ReloadCorpusTask implements Runnable {
    final CorpusDetailPresenter presenter;
    final String corpusId;

    public ReloadCorpusTask(CorpusDetailPresenter presenter, String corpusId) {
        this.presenter = presenter;
        this.corpusId = corpusId;
    }

    @Override
    public void run() {
        // Cleared so a LoadMoreDocsTask does not refresh the view before the new list is built.
        presenter.setDataLoaded(false);
        presenter.getAboutItems().clear();
        presenter.getItems().clear();
        presenter.getModel().loadPackDocs(corpusId, 0, 10,
                new ReloadDocsCallback(this));

        presenter.getModel().loadAboutInfo(corpusId, new ReloadAboutCallback(this));
    }
}
