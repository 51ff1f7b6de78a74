/*
 * Posted by BitmapRecognizeCallback when the response has no words. If the presenter has a view,
 * it stops the animation and reports success with no knowledge; the callback then also posts
 * RecognizeFailUiTask.
 */
package com.baidu.wenku.newscanmodule.knowledgepic.recognition;

import com.baidu.wenku.newscanmodule.knowledgepic.view.contract.ArKnowledgeView;

public class NoKnowledgeUiTask implements Runnable {
    public final BitmapRecognizeCallback callback;

    public NoKnowledgeUiTask(BitmapRecognizeCallback bitmapRecognizeCallback) {
        this.callback = bitmapRecognizeCallback;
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
