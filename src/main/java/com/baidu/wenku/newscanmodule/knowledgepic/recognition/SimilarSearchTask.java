/*
 * Matches the recognized words against the bins from the text search using KnowledgePicMatcher,
 * then picks the UI task that reports the outcome. TextRecognizeCallback posts it through
 * postToPredrawThreadFront. Before posting, it records the picture width, height and direction in
 * the presenter.
 */
package com.baidu.wenku.newscanmodule.knowledgepic.recognition;

import com.baidu.wenku.newscanmodule.bean.ArEntBean;
import com.baidu.wenku.newscanmodule.bean.EntBinList;
import com.baidu.wenku.newscanmodule.knowledgepic.match.KnowledgePicMatcher;
import com.baidu.wenku.newscanmodule.thread.ThreadHelper;

import java.util.List;

public class SimilarSearchTask implements Runnable {
    public final TextRecognizeCallback callback;
    public final EntBinList entBinList;

    public SimilarSearchTask(TextRecognizeCallback textRecognizeCallback, EntBinList entBinList) {
        this.callback = textRecognizeCallback;
        this.entBinList = entBinList;
    }

    @Override // java.lang.Runnable
    public void run() {
        List<ArEntBean> match = KnowledgePicMatcher.getInstance().match(this.callback.bean, this.entBinList);
        // excludeMatched takes the match result and the full bin list; its output is shown as
        // similar knowledge or passed along with the matches.
        List<EntBinList.EntBin> excludeMatched = KnowledgePicMatcher.getInstance().excludeMatched(match, this.entBinList);
        KnowledgePicPresenter.setPicWidth(this.callback.presenter, this.callback.width);
        KnowledgePicPresenter.setPicHeight(this.callback.presenter, this.callback.height);
        KnowledgePicPresenter.setDirection(this.callback.presenter, this.callback.bean.mDirection);
        // Matches win: any match goes to ResultUiTask with the leftover bins. Otherwise leftover
        // bins go to SimilarResultUiTask, and with neither, NoResultUiTask clears the entities.
        if (match != null && match.size() > 0) {
            ThreadHelper.runTaskOnUiThread(new ResultUiTask(this, match, excludeMatched));
        } else if (excludeMatched != null && excludeMatched.size() > 0) {
            ThreadHelper.runTaskOnUiThread(new SimilarResultUiTask(this, excludeMatched));
        } else {
            ThreadHelper.runTaskOnUiThread(new NoResultUiTask(this));
        }
    }
}
