/*
 * Posted by SimilarSearchTask when there are neither matched entities nor leftover bins. It first
 * replaces the presenter's entities with an empty Vector, so findEntAt returns null afterwards.
 * Then, if a view is attached, it stops the animation and reports success with no knowledge.
 */
package com.baidu.wenku.newscanmodule.knowledgepic.recognition;

import com.baidu.wenku.newscanmodule.knowledgepic.view.contract.ArKnowledgeView;

import java.util.Vector;

public class NoResultUiTask implements Runnable {
    public final SimilarSearchTask searchTask;

    public NoResultUiTask(SimilarSearchTask similarSearchTask) {
        this.searchTask = similarSearchTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        KnowledgePicPresenter.setEntBeans(this.searchTask.callback.presenter, new Vector());
        ArKnowledgeView arKnowledgeView = this.searchTask.callback.presenter.arView;
        if (arKnowledgeView != null) {
            arKnowledgeView.endAnim();
            this.searchTask.callback.presenter.arView.onRecongnitionSuccessNoKnowledge();
        }
    }
}
