/*
 * Runs when the text search returns no entity bins. If the presenter still has a view, it stops
 * the view's animation and reports a successful recognition with no knowledge found; with a null
 * view it does nothing.
 */
package com.baidu.wenku.newscanmodule.knowledgepic.recognition;

import com.baidu.wenku.newscanmodule.knowledgepic.view.contract.ArKnowledgeView;

public class EmptyResultUiTask implements Runnable {
    public final TextRecognizeCallback callback;

    public EmptyResultUiTask(TextRecognizeCallback textRecognizeCallback) {
        this.callback = textRecognizeCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        ArKnowledgeView arKnowledgeView = this.callback.presenter.arView;
        if (arKnowledgeView != null) {
            arKnowledgeView.endAnim();
            this.callback.presenter.arView.onRecongnitionSuccessNoKnowledge();
        }
    }
}
