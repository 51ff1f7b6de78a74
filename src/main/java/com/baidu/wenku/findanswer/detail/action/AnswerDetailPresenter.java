/*
 * Connects the answer detail screen to the answer repository and the account service. It adds or
 * removes the shown answer from the user's collection, and loads the answer's details. Collection
 * changes need a logged-in user; otherwise a login screen opens with a request code. Loading an
 * answer turns the locally saved reading progress into a current page, and picks the catalog entry
 * to highlight. Every callback checks `view` for null, and both collection calls notify the
 * repository on success.
 */
package com.baidu.wenku.findanswer.detail.action;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.wenku.findanswer.base.data.repository.AnswerRepository;
import com.baidu.wenku.findanswer.detail.model.info.manager.AnswerInfoManager;
import com.baidu.wenku.findanswer.detail.view.protocol.AnswerDetailView;
import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.findanswer.entity.callback.AnswerInfoCallback;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.utils.LogUtils2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import component.toolkit.utils.toast.WenkuToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 详情页面presenter
 */
public class AnswerDetailPresenter {

    /**
     * May be null; each callback checks it before updating the screen.
     */
    public AnswerDetailView view;

    /**
     * Shared singleton that supplies the saved reading progress by id. It is also cancelled after
     * a successful removal.
     */
    public AnswerInfoManager infoManager;

    public AnswerDetailPresenter(AnswerDetailView view) {
        this.view = view;
        this.infoManager = AnswerInfoManager.getInstance();
    }

    /**
     * When logged in, passes the entity and the user's uid to the repository. On success it marks
     * the entity as added, updates the view and notifies the repository. Otherwise it opens login
     * with request code 34.
     */
    public void addToCollection(final Activity activity, final AnswerItemEntity entity) {

        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            AnswerRepository.getInstance().loadAnswerDetail(entity, ServiceLocator.getInstance().getAccountService().getUid(),
                new AnswerInfoCallback() {
                    @Override
                    public void onSuccess(int status, Object obj) {
                        if (entity != null) {
                            entity.isAdd = true;
                        }
                        if (view != null) {
                            view.addAnswerToMyList(true);
                            WenkuToast.show("收藏成功");
                        }
                        // Runs even when entity or view is null, so the repository hears of every
                        // successful add.
                        AnswerRepository.getInstance().notifyBookChanged(entity);

                        BusinessServiceHub.getInstance().getWenkuBusinessManager().tryToShowDialogOnCollectTextBook(activity);
                    }

                    @Override
                    public void onFailture(int error, Object obj) {
                        if (view != null) {
                            view.addAnswerToMyList(false);
                        }
                    }
                });
        } else {
            // 去登录
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, 34);

        }
    }


    /**
     * Same flow as adding, but the entity goes in a one-element list, and login uses request code
     * 35.
     */
    public void removeFromCollection(final Activity activity, final AnswerItemEntity entity) {

        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            List<AnswerItemEntity> list = new ArrayList<>();
            list.add(entity);
            AnswerRepository.getInstance().loadAnswerDetails(list, ServiceLocator.getInstance().getAccountService().getUid(),
                    new AnswerInfoCallback() {
                        @Override
                        public void onSuccess(int status, Object obj) {
                            // Runs on every successful removal, before the entity and view are
                            // updated.
                            infoManager.cancel();
                            if (entity != null) {
                                entity.isAdd = false;
                                entity.status = 0;
                            }
                            if (view != null) {
                                view.removeAnswerToMyList(true);
                                WenkuToast.show("已取消收藏");
                            }
                            // Collects the book ids of the removed list for the repository's
                            // removal notice.
                            List<String> bookIds = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                bookIds.add(list.get(i).bookId);
                            }
                            AnswerRepository.getInstance().notifyAnswersRemoved(bookIds);
                        }

                        @Override
                        public void onFailture(int error, Object obj) {
                            if (view != null) {
                                view.removeAnswerToMyList(false);
                            }
                        }
                    });
        } else {
            // 去登录
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, 35);
        }
    }

    public void loadAnswerEntity(final String id, String source) {
        AnswerRepository.getInstance().fetchAnswerInfo(id, source, new ResultCallback() {
            @Override
            public void onSuccess(int status, Object obj) {
                // A result of any other type is dropped silently, and the view is not told.
                if (obj == null || !(obj instanceof AnswerItemEntity)) {
                    return;
                }
                AnswerItemEntity answer = (AnswerItemEntity) obj;
                // 根据本地保存的阅读进度百分比计算当前页数
                String progress = infoManager.getProgressValue(id);
                if (!TextUtils.isEmpty(progress)) {
                    // Progress is stored as a percent. For example, totalPage 120 and "25" gives
                    // 120 * 25 / 100 = 30. The int cast truncates, so 7 pages at "50" gives 3.
                    answer.currentPage = (int) (answer.totalPage * Float.parseFloat(progress) / 100f);
                    answer.isHasRead = true;
                } else {
                    answer.isHasRead = false;
                }
                // Runs before the view check, so the answer holds a catalog whenever it reaches
                // the view.
                fillDefaultCatalog(answer);
                if (view == null) {
                    return;
                }
                view.updateAnswerInfo(answer);

                // 高亮当前位置目录
                List<AnswerItemEntity.CatalogItem> mCatalogList = answer.mCatalogList;
                int pos = -1;
                // Highlights the entry before the first one whose start page (from 1) is beyond the
                // current page (from 0), the entry that holds the page. When nothing has been read,
                // pos stays -1 and no entry is highlighted.
                for (AnswerItemEntity.CatalogItem catalogItem : mCatalogList) {
                    // Example: entries start at pages 1, 10 and 20 with indices 0, 1 and 2, and
                    // currentPage is 12. Then 13 < 20 first holds at the third entry, so pos = 1.
                    if (answer.isHasRead && answer.currentPage + 1 < catalogItem.mDirPage) {
                        pos = catalogItem.mDirIndex - 1;
                        break;
                    }
                }
                // The current page lies at or past the last entry's start page, so the last entry
                // is highlighted.
                if (answer.isHasRead && pos == -1
                        && answer.currentPage + 1 >= mCatalogList.get(mCatalogList.size() - 1).mDirPage) {
                    // With the same entries and currentPage 25, 26 >= 20, so pos = 2. This relies
                    // on the catalog holding at least one entry.
                    pos = (int) mCatalogList.get(mCatalogList.size() - 1).mDirIndex;
                }
                view.updateAnswerCatalog(answer.mCatalogList, pos);
                LogUtils2.d("-----------当前页数currentPage：" + answer.currentPage);
            }

            @Override
            public void onError(int errorCode, Object error) {
                if (view != null) {
                    view.onLoadingFail();
                }
            }
        });
    }

    /**
     * Replaces a null or empty catalog with the entity's default list; an existing catalog is kept
     * as it is.
     */
    private void fillDefaultCatalog(AnswerItemEntity answer){
        if (answer.mCatalogList == null || answer.mCatalogList.size() == 0){
            answer.mCatalogList = answer.getDefaultList();
        }
    }
}
