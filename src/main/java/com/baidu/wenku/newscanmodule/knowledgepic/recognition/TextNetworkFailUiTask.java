/*
 * Posted by recognizeText when the network is unavailable, before any text search is sent. With a
 * view attached, it stops the animation and calls onRecongnitionFail(false), the same calls
 * NetworkFailUiTask makes for the bitmap step.
 */
package com.baidu.wenku.newscanmodule.knowledgepic.recognition;

import com.baidu.wenku.newscanmodule.knowledgepic.view.contract.ArKnowledgeView;

public class TextNetworkFailUiTask implements Runnable {
    public final KnowledgePicPresenter presenter;

    public TextNetworkFailUiTask(KnowledgePicPresenter knowledgePicPresenter) {
        this.presenter = knowledgePicPresenter;
    }

    @Override // java.lang.Runnable
    public void run() {
        ArKnowledgeView arKnowledgeView = this.presenter.arView;
        if (arKnowledgeView != null) {
            arKnowledgeView.endAnim();
            this.presenter.arView.onRecongnitionFail(false);
        }
    }
}
