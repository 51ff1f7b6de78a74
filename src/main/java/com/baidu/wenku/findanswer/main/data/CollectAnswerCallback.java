/*
 * Finishes a collect request started by AnswerMainPresenter.collectAnswer. On success it marks the
 * entity collected, reports true to the view and notifies the repository. On failure it reports
 * false.
 */
package com.baidu.wenku.findanswer.main.data;

import com.baidu.wenku.findanswer.base.data.repository.AnswerRepository;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.entity.callback.AnswerInfoCallback;

public class CollectAnswerCallback extends AnswerInfoCallback {

    private final AnswerMainPresenter presenter;
    private final AnswerSearchItemEntity entity;

    public CollectAnswerCallback(AnswerMainPresenter presenter, AnswerSearchItemEntity entity) {
        this.presenter = presenter;
        this.entity = entity;
    }

    @Override
    public void onSuccess(int operationType, Object result) {
        if (entity != null) {
            // The flag is set even when no view is attached, so the entity object records the
            // collect either way.
            entity.isCollect = 1;
        }
        if (presenter.view != null) {
            presenter.view.addAnswerToMyList(true, entity);
            // The repository is notified only while a view is attached.
            AnswerRepository.getInstance().notifyAnswerChanged(entity);
        }
    }

    @Override
    public void onFailture(int operationType, Object result) {
        if (presenter.view != null) {
            presenter.view.addAnswerToMyList(false, entity);
        }
    }
}
