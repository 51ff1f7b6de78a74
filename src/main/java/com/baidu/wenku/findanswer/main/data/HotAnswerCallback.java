/*
 * Delivers a page of hot answers from searchByFilter to the view with the reset flag fixed when
 * the request was made, and records the reported total in the presenter.
 */
package com.baidu.wenku.findanswer.main.data;

import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerTopCardEntity;
import com.baidu.wenku.findanswer.entity.callback.AnswerSearchCallback;

import java.util.List;

public class HotAnswerCallback extends AnswerSearchCallback {

    private final AnswerMainPresenter presenter;
    private final boolean reset;

    public HotAnswerCallback(AnswerMainPresenter presenter, boolean reset) {
        this.presenter = presenter;
        this.reset = reset;
    }

    @Override
    public void onSuccess(int totalSize, int queryType, int total, List<AnswerSearchItemEntity> data, AnswerTopCardEntity cardEntity) {
        if (presenter.view != null) {
            // The total argument, not totalSize, becomes the count that getTotal returns.
            presenter.totalCount = total;
            presenter.view.getHotAnswer(data, reset);
        }
    }

    @Override
    public void onFailture(int operationType, Object result) {
        if (presenter.view != null) {
            // A failure resets the count to 0 and passes a null list, so the view must accept
            // null.
            presenter.totalCount = 0;
            presenter.view.getHotAnswer(null, reset);
        }
    }
}
