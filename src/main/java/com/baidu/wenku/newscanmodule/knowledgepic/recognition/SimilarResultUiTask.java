/*
 * Posted by SimilarSearchTask when no entity matched but some bins were left. It empties the
 * presenter's entities, so findEntAt returns null. Then, if a view is attached, it stops the
 * animation and passes those bins to onRecongnitionSuccessSimilarKnowledge.
 */
package com.baidu.wenku.newscanmodule.knowledgepic.recognition;

import com.baidu.wenku.newscanmodule.knowledgepic.view.contract.ArKnowledgeView;

import java.util.List;
import java.util.Vector;

public class SimilarResultUiTask implements Runnable {
    public final SimilarSearchTask searchTask;
    public final List similarBins;

    public SimilarResultUiTask(SimilarSearchTask similarSearchTask, List list) {
        this.searchTask = similarSearchTask;
        this.similarBins = list;
    }

    @Override // java.lang.Runnable
    public void run() {
        KnowledgePicPresenter.setEntBeans(this.searchTask.callback.presenter, new Vector());
        ArKnowledgeView arKnowledgeView = this.searchTask.callback.presenter.arView;
        if (arKnowledgeView != null) {
            arKnowledgeView.endAnim();
            this.searchTask.callback.presenter.arView.onRecongnitionSuccessSimilarKnowledge(this.similarBins);
        }
    }
}
