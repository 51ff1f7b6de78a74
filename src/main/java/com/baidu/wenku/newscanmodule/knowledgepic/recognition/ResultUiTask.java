/*
 * Applies a successful match. It stores the matched entities in the presenter and tells the view
 * to end its animation and show the preview. It then posts PreviewResultUiTask to deliver the
 * entities together with the leftover bins.
 */
package com.baidu.wenku.newscanmodule.knowledgepic.recognition;

import com.baidu.wenku.newscanmodule.knowledgepic.view.contract.ArKnowledgeView;
import com.baidu.wenku.newscanmodule.thread.ThreadHelper;

import java.util.List;
import java.util.Vector;

public class ResultUiTask implements Runnable {
    public final List beans;
    public final SimilarSearchTask searchTask;
    public final List bins;

    public ResultUiTask(SimilarSearchTask similarSearchTask, List list, List list2) {
        this.searchTask = similarSearchTask;
        this.beans = list;
        this.bins = list2;
    }

    @Override // java.lang.Runnable
    public void run() {
        // entBeans may be null on the first result, or an empty Vector left by NoResultUiTask or
        // SimilarResultUiTask. Clearing and refilling keeps one Vector instance once it exists.
        if (KnowledgePicPresenter.getEntBeans(this.searchTask.callback.presenter) == null) {
            KnowledgePicPresenter.setEntBeans(this.searchTask.callback.presenter, new Vector());
        }
        KnowledgePicPresenter.getEntBeans(this.searchTask.callback.presenter).clear();
        KnowledgePicPresenter.getEntBeans(this.searchTask.callback.presenter).addAll(this.beans);
        ArKnowledgeView arKnowledgeView = this.searchTask.callback.presenter.arView;
        if (arKnowledgeView != null) {
            arKnowledgeView.endAnim();
            this.searchTask.callback.presenter.arView.showPreview();
        }
        // Posted only after showPreview, so the entities go to the view in a later task.
        ThreadHelper.runTaskOnUiThread(new PreviewResultUiTask(this));
    }
}
