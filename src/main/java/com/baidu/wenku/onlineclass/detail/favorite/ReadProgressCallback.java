/*
 * Turns a fetched answer item into reading state for the detail view. It converts the stored
 * progress percentage for the book into a current page, makes sure a catalog exists and updates
 * the view. Then it picks the catalog index that holds the current page. On error it only tells
 * the view that loading failed.
 */
package com.baidu.wenku.onlineclass.detail.favorite;

import android.text.TextUtils;

import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;

import java.util.Iterator;
import java.util.List;

public class ReadProgressCallback extends ResultCallback {
    public final String bookId;
    public final FavoritePresenter presenter;

    public ReadProgressCallback(FavoritePresenter favoritePresenter, String bookId) {
        this.presenter = favoritePresenter;
        this.bookId = bookId;
    }

    @Override // com.baidu.wenku.uniformservicecomponent.ResultCallback
    public void onSuccess(int i, Object obj) {
        if (obj != null && (obj instanceof AnswerItemEntity)) {
            AnswerItemEntity answerItemEntity = (AnswerItemEntity) obj;
            // Progress is looked up by the bookId given at construction, not read from the fetched
            // object; an empty value means the item counts as unread.
            String progressValue = this.presenter.manager.getProgressValue(this.bookId);
            if (!TextUtils.isEmpty(progressValue)) {
                // Progress is a percentage of totalPage, truncated toward zero: totalPage 200 with
                // "37.5" gives 75, and totalPage 7 with "50" gives 3.
                answerItemEntity.currentPage = (int) ((answerItemEntity.totalPage * Float.parseFloat(progressValue)) / 100.0f);
                answerItemEntity.isHasRead = true;
            } else {
                answerItemEntity.isHasRead = false;
            }
            this.presenter.fillDefaultCatalog(answerItemEntity);
            this.presenter.view.updateAnswerInfo(answerItemEntity);
            List<AnswerItemEntity.CatalogItem> list = answerItemEntity.mCatalogList;
            // Find the catalog entry that holds the current reading page
            int catalogIndex = -1;
            Iterator<AnswerItemEntity.CatalogItem> it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                AnswerItemEntity.CatalogItem next = it.next();
                // Entries are scanned in list order, so this assumes ascending mDirPage. With
                // pages 1, 10, 20 at indexes 1, 2, 3 and currentPage 15, the first page above 15
                // is 20, giving index 2, the entry before it.
                if (answerItemEntity.isHasRead && answerItemEntity.currentPage < next.mDirPage) {
                    catalogIndex = next.mDirIndex - 1;
                    break;
                } else if (answerItemEntity.isHasRead && answerItemEntity.currentPage == next.mDirPage) {
                    catalogIndex = next.mDirIndex;
                    break;
                }
            }
            // A page beyond the last entry's page never breaks the loop, so it lands here and
            // takes the last index; an unread item keeps -1.
            if (catalogIndex == -1 && answerItemEntity.isHasRead && answerItemEntity.currentPage > list.get(list.size() - 1).mDirPage) {
                catalogIndex = list.get(list.size() - 1).mDirIndex;
            }
            this.presenter.view.updateAnswerCatalog(answerItemEntity.mCatalogList, catalogIndex);
            LogUtils2.d("-----------当前页数currentPage：" + answerItemEntity.currentPage);
        }
    }

    @Override // com.baidu.wenku.uniformservicecomponent.ResultCallback
    public void onError(int i, Object obj) {
        if (this.presenter.view != null) {
            this.presenter.view.onLoadingFail();
        }
    }
}
