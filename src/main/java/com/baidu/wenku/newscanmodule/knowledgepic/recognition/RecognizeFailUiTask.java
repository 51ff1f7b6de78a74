/*
 * Posted by BitmapRecognizeCallback.onError for every bitmap recognition failure. If the presenter
 * has a view, it stops the animation and then calls onRecongnitionFail with no argument.
 */
package com.baidu.wenku.newscanmodule.knowledgepic.recognition;

import com.baidu.wenku.newscanmodule.knowledgepic.view.contract.ArKnowledgeView;

public class RecognizeFailUiTask implements Runnable {
    public final BitmapRecognizeCallback callback;

    public RecognizeFailUiTask(BitmapRecognizeCallback bitmapRecognizeCallback) {
        this.callback = bitmapRecognizeCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        ArKnowledgeView arKnowledgeView = this.callback.presenter.arView;
        if (arKnowledgeView != null) {
            arKnowledgeView.endAnim();
            this.callback.presenter.arView.onRecongnitionFail();
        }
    }
}
