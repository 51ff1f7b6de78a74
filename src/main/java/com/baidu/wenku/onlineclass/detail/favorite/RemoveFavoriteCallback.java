/*
 * Handles the result of a remove-from-favorites request. On success it cancels the shared manager
 * and clears the entity's added flag and status, then updates the view with a toast. It then posts
 * an event with the bookIds of every entity in the list it was given. On failure it only reports
 * false to the view.
 */
package com.baidu.wenku.onlineclass.detail.favorite;

import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.findanswer.entity.callback.AnswerInfoCallback;
import com.baidu.wenku.onlineclass.base.data.repository.OnlineClassRepository;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.List;

public class RemoveFavoriteCallback extends AnswerInfoCallback {
    public final AnswerItemEntity entity;
    public final List list;
    public final FavoritePresenter presenter;

    public RemoveFavoriteCallback(FavoritePresenter favoritePresenter, AnswerItemEntity answerItemEntity, List list) {
        this.presenter = favoritePresenter;
        this.entity = answerItemEntity;
        this.list = list;
    }

    @Override // com.baidu.wenku.findanswer.entity.callback.AnswerInfoCallback
    public void onSuccess(int i, Object obj) {
        // Runs before any null check, so the manager is cancelled even when entity or view is
        // null.
        this.presenter.manager.cancel();
        if (this.entity != null) {
            this.entity.isAdd = false;
            this.entity.status = 0;
        }
        if (this.presenter.view != null) {
            this.presenter.view.removeAnswerToMyList(true);
            WenkuToast.show("已取消收藏");
        }
        // Every list element must be an AnswerItemEntity, since each is cast below.
        List bookIds = new ArrayList();
        for (i = 0; i < this.list.size(); i++) {
            bookIds.add(((AnswerItemEntity) this.list.get(i)).bookId);
        }
        OnlineClassRepository.getInstance().postBookIdsEvent(bookIds);
    }

    @Override // com.baidu.wenku.findanswer.entity.callback.AnswerInfoCallback
    public void onFailture(int i, Object obj) {
        if (this.presenter.view != null) {
            this.presenter.view.removeAnswerToMyList(false);
        }
    }
}
