package com.baidu.wenku.onlineclass.detail.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.wenku.findanswer.detail.model.info.manager.AnswerInfoManager;
import com.baidu.wenku.findanswer.detail.view.protocol.AnswerDetailView;
import com.baidu.wenku.findanswer.entity.AnswerItemEntity;
import com.baidu.wenku.findanswer.entity.callback.AnswerInfoCallback;
import com.baidu.wenku.onlineclass.base.data.repository.OnlineClassRepository;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformservicecomponent.ResultCallback;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * 网课目录页面presenter
 */
public class OnlineClassCatalogPresenter {

    public AnswerDetailView view;

    public AnswerInfoManager infoManager;

    public OnlineClassCatalogPresenter(AnswerDetailView view) {
        this.view = view;
        this.infoManager = AnswerInfoManager.getInstance();
    }

    /**
     * Loads the class, restores the local reading position and pushes the info and the catalog to
     * the view on the UI thread.
     */
    public void loadCatalog(final String bookId, String uid) {
        OnlineClassRepository.getInstance().fetchAnswerItem(bookId, uid, new ResultCallback() {
            @Override
            public void onSuccess(int status, Object obj) {
                final AnswerItemEntity answer = (AnswerItemEntity) obj;
                // 根据本地保存的阅读进度百分比计算当前页数
                String progress = infoManager.getProgressValue(bookId);
                if (!TextUtils.isEmpty(progress)) {
                    answer.currentPage = (int) (answer.totalPage * Float.parseFloat(progress) / 100f);
                    answer.isHasRead = true;
                } else {
                    answer.isHasRead = false;
                }
                if (answer.mCatalogList == null || answer.mCatalogList.size() == 0) {
                    answer.mCatalogList = answer.getDefaultList();
                }
                // 当前页所在目录, the same mapping as the page event of the catalog screen
                int historyIndex = -1;
                List<AnswerItemEntity.CatalogItem> list = answer.mCatalogList;
                if (answer.isHasRead) {
                    for (AnswerItemEntity.CatalogItem catalogItem : list) {
                        if (answer.currentPage < catalogItem.mDirPage) {
                            historyIndex = catalogItem.mDirIndex - 1;
                            break;
                        } else if (answer.currentPage == catalogItem.mDirPage) {
                            historyIndex = catalogItem.mDirIndex;
                            break;
                        }
                    }
                    if (historyIndex == -1 && answer.currentPage > list.get(list.size() - 1).mDirPage) {
                        historyIndex = list.get(list.size() - 1).mDirIndex;
                    }
                }
                final int index = historyIndex;
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.updateAnswerInfo(answer);
                            view.updateAnswerCatalog(answer.mCatalogList, index);
                        }
                    }
                });
            }

            @Override
            public void onError(int errorCode, Object error) {
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.onLoadingFail();
                        }
                    }
                });
            }
        });
    }

    /**
     * Only a logged-in user gets a request; otherwise the login page opens with action 34.
     */
    public void addToMyList(Activity activity, final AnswerItemEntity entity) {
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            OnlineClassRepository.getInstance().fetchAnswerInfo(entity, ServiceLocator.getInstance().getAccountService().getUid(),
                    new AnswerInfoCallback() {
                        @Override
                        public void onSuccess(int status, Object obj) {
                            if (entity != null) {
                                entity.isAdd = true;
                            }
                            if (view != null) {
                                view.addAnswerToMyList(true);
                            }
                            OnlineClassRepository.getInstance().postBookEvent(entity);
                        }

                        @Override
                        public void onFailture(int status, Object obj) {
                            if (view != null) {
                                view.addAnswerToMyList(false);
                            }
                        }
                    });
        } else {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, 34);
        }
    }

    public void removeFromMyList(Activity activity, final AnswerItemEntity entity) {
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            final List<AnswerItemEntity> list = new ArrayList<>();
            list.add(entity);
            OnlineClassRepository.getInstance().fetchAnswerInfoList(list, ServiceLocator.getInstance().getAccountService().getUid(),
                    new AnswerInfoCallback() {
                        @Override
                        public void onSuccess(int status, Object obj) {
                            infoManager.cancel();
                            if (entity != null) {
                                entity.isAdd = false;
                                entity.status = 0;
                            }
                            if (view != null) {
                                view.removeAnswerToMyList(true);
                            }
                            List<String> bookIds = new ArrayList<>();
                            for (int i = 0; i < list.size(); i++) {
                                bookIds.add(list.get(i).bookId);
                            }
                            OnlineClassRepository.getInstance().postBookIdsEvent(bookIds);
                        }

                        @Override
                        public void onFailture(int status, Object obj) {
                            if (view != null) {
                                view.removeAnswerToMyList(false);
                            }
                        }
                    });
        } else {
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, 35);
        }
    }
}
