/*
 * Passes the result of the university search from loadUniversityAnswers to the view, or null on
 * failure, while a view is attached.
 */
package com.baidu.wenku.findanswer.main.data;

import com.baidu.wenku.findanswer.entity.AnswerOthersSearchEntity;
import com.baidu.wenku.findanswer.entity.callback.AnswerOthersSearchCallback;

import java.util.List;

public class OthersSearchCallback extends AnswerOthersSearchCallback {

    private final AnswerMainPresenter presenter;

    public OthersSearchCallback(AnswerMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(int totalSize, int queryType, int total, List<AnswerOthersSearchEntity> data) {
        if (presenter.view != null) {
            // The list is forwarded unchanged, with no size limit applied here.
            presenter.view.getOthersSearch(data);
        }
    }

    @Override
    public void onFailture(int operationType, Object result) {
        if (presenter.view != null) {
            presenter.view.getOthersSearch(null);
        }
    }
}
