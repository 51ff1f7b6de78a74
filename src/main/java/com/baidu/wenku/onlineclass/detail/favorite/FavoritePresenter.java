/*
 * Drives adding, removing and loading an online-class answer item for a detail view. Add and
 * remove first check login through the account service. When logged in, they call the repository
 * with the user id and a callback holding this presenter; otherwise they open login for a result.
 * The callbacks read this presenter's view and manager fields and call fillDefaultCatalog, so
 * these are state shared with them.
 */
package com.baidu.wenku.onlineclass.detail.favorite;

import android.app.Activity;

import com.baidu.wenku.findanswer.detail.model.info.manager.AnswerInfoManager;
import com.baidu.wenku.findanswer.detail.view.protocol.AnswerDetailView;
import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.onlineclass.base.data.repository.OnlineClassRepository;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

public class FavoritePresenter {
    /**
     * A shared singleton: RemoveFavoriteCallback calls cancel on it and ReadProgressCallback reads
     * stored progress from it.
     */
    public AnswerInfoManager manager;
    public AnswerDetailView view;

    public FavoritePresenter(AnswerDetailView answerDetailView) {
        this.view = answerDetailView;
        this.manager = AnswerInfoManager.getInstance();
    }

    public void addToFavorites(Activity activity, AnswerItemEntity answerItemEntity) {
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            OnlineClassRepository.getInstance().fetchAnswerInfo(answerItemEntity, ServiceLocator.getInstance().getAccountService().getUid(), new AddFavoriteCallback(this, answerItemEntity));
        } else {
            // Add and remove pass different request codes (34 and 35).
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, 34);
        }
    }

    public void removeFromFavorites(Activity activity, AnswerItemEntity answerItemEntity) {
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            // Removal goes through a list API, so the single entity is wrapped. The same list is
            // handed to the callback, which reads bookIds from it.
            List entities = new ArrayList();
            entities.add(answerItemEntity);
            OnlineClassRepository.getInstance().fetchAnswerInfoList(entities, ServiceLocator.getInstance().getAccountService().getUid(), new RemoveFavoriteCallback(this, answerItemEntity, entities));
        } else {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, 35);
        }
    }

    public void loadReadProgress(String bookId, String docId) {
        OnlineClassRepository.getInstance().fetchAnswerItem(bookId, docId, new ReadProgressCallback(this, bookId));
    }

    /**
     * Package-private so the callbacks can call it. It replaces a null or empty catalog with the
     * entity's default list and leaves a non-empty one untouched.
     */
    void fillDefaultCatalog(AnswerItemEntity answerItemEntity) {
        if (answerItemEntity.mCatalogList == null || answerItemEntity.mCatalogList.size() == 0) {
            answerItemEntity.mCatalogList = answerItemEntity.getDefaultList();
        }
    }
}
