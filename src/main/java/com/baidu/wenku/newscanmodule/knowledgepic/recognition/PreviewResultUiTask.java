/*
 * Posted by ResultUiTask after it has refilled the presenter's entities and called showPreview. It
 * gives the view the recognized direction, the presenter's entities, the text callback's width and
 * height, false, and the leftover bins; a null view skips the call.
 */
package com.baidu.wenku.newscanmodule.knowledgepic.recognition;

import com.baidu.wenku.newscanmodule.knowledgepic.view.contract.ArKnowledgeView;

public class PreviewResultUiTask implements Runnable {
    public final ResultUiTask resultTask;

    public PreviewResultUiTask(ResultUiTask resultUiTask) {
        this.resultTask = resultUiTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        ArKnowledgeView arKnowledgeView = this.resultTask.searchTask.callback.presenter.arView;
        if (arKnowledgeView != null) {
            arKnowledgeView.onRecongnitionSuccess(this.resultTask.searchTask.callback.bean.mDirection, KnowledgePicPresenter.getEntBeans(this.resultTask.searchTask.callback.presenter), this.resultTask.searchTask.callback.width, this.resultTask.searchTask.callback.height, false, this.resultTask.bins);
        }
    }
}
