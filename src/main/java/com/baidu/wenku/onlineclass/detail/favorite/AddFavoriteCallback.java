/*
 * Handles the result of an add-to-favorites request started by FavoritePresenter. On success it
 * marks the entity as added, then tells the view and shows a toast, then posts a book event. On
 * failure it only reports false to the view.
 */
package com.baidu.wenku.onlineclass.detail.favorite;

import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.findanswer.entity.callback.AnswerInfoCallback;
import com.baidu.wenku.onlineclass.base.data.repository.OnlineClassRepository;

import component.toolkit.utils.toast.WenkuToast;

public class AddFavoriteCallback extends AnswerInfoCallback {
    public final AnswerItemEntity entity;
    public final FavoritePresenter presenter;

    public AddFavoriteCallback(FavoritePresenter favoritePresenter, AnswerItemEntity answerItemEntity) {
        this.presenter = favoritePresenter;
        this.entity = answerItemEntity;
    }

    @Override // com.baidu.wenku.findanswer.entity.callback.AnswerInfoCallback
    public void onSuccess(int i, Object obj) {
        // The entity may be null, and the event at the end is still posted with whatever entity
        // was given.
        if (this.entity != null) {
            this.entity.isAdd = true;
        }
        if (this.presenter.view != null) {
            this.presenter.view.addAnswerToMyList(true);
            WenkuToast.show("收藏成功");
        }
        // Posted whether or not a view is attached, so other listeners learn of the change even
        // after the view is gone.
        OnlineClassRepository.getInstance().postBookEvent(this.entity);
    }

    @Override // com.baidu.wenku.findanswer.entity.callback.AnswerInfoCallback
    public void onFailture(int i, Object obj) {
        if (this.presenter.view != null) {
            this.presenter.view.addAnswerToMyList(false);
        }
    }
}
