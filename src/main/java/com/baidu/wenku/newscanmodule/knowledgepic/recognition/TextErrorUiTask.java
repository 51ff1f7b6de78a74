/*
 * Posted by TextRecognizeCallback.onError for every text search failure, including a nonzero
 * status code or an unparsable response. With a view attached, it stops the animation and calls
 * onRecongnitionFail with no argument.
 */
package com.baidu.wenku.newscanmodule.knowledgepic.recognition;

import com.baidu.wenku.newscanmodule.knowledgepic.view.contract.ArKnowledgeView;

public class TextErrorUiTask implements Runnable {
    public final TextRecognizeCallback callback;

    public TextErrorUiTask(TextRecognizeCallback textRecognizeCallback) {
        this.callback = textRecognizeCallback;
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
