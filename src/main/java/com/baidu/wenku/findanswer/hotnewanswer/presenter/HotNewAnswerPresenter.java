/*
 * Loads a paged list of hot answers for a search word and hands each page to the view on the UI
 * thread. Both loaders request page mPn with a page size of 20. Only nextPage changes mPn, so
 * callers must call nextPage before loadNextPage to get a new page. Each successful load stores
 * the server total in totalCount, which getTotal returns. addToMyList collects an answer for a
 * logged-in user and opens login otherwise.
 */
package com.baidu.wenku.findanswer.hotnewanswer.presenter;

import android.app.Activity;

import com.baidu.wenku.findanswer.base.data.repository.AnswerRepository;
import com.baidu.wenku.findanswer.entity.AnswerHotNewAnswerData.AnswerHotNewAnswerEntity;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.entity.callback.AnswerInfoCallback;
import com.baidu.wenku.findanswer.entity.callback.HotNewAnswerListCallBack;
import com.baidu.wenku.findanswer.hotnewanswer.view.HotNewAnswerView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;

public class HotNewAnswerPresenter {
    public HotNewAnswerView view;
    /**
     * Page index sent with every request; it starts at 0 and only increases.
     */
    public int mPn;
    /**
     * Set from entity.mTotal on every success that has an entity; a first-page failure resets it
     * to 0, while a next-page failure leaves it unchanged.
     */
    public int totalCount;

    public HotNewAnswerPresenter(HotNewAnswerView view) {
        this.view = view;
    }
    //获取热点问答第一页
    public void loadFirstPage(String word) {
        AnswerRepository.getInstance().getHotNewAnswers(mPn, 20, word, new HotNewAnswerListCallBack() {
            @Override
            public void onSuccess(int groupId, int peerId, AnswerHotNewAnswerEntity entity) {
                // The view is checked before the task is posted and not again inside it, unlike
                // loadNextPage, which checks inside the posted task.
                if (view == null) return;
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null entity and a null list both reach the view as
                        // loadFirstAnswer(null), so the view must treat null as an empty first
                        // page.
                        if (entity != null) {
                            totalCount = entity.mTotal;
                            if (entity.mHotNewAnswerList != null)
                                view.loadFirstAnswer(entity.mHotNewAnswerList);
                            else view.loadFirstAnswer(null);
                        } else view.loadFirstAnswer(null);
                    }
                });
            }

            @Override
            public void onFailture(int errorNo, Object errorMsg) {
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // totalCount is cleared before the view is told, so getTotal returns 0
                        // after a failed first load.
                        totalCount = 0;
                        if (view != null) view.onLoadFail();
                    }
                });
            }
        });
    }
    //热点问答第二页之多
    public void loadNextPage(String word) {
        AnswerRepository.getInstance().getHotNewAnswers(mPn, 20, word, new HotNewAnswerListCallBack() {
            @Override
            public void onSuccess(int groupId, int peerId, AnswerHotNewAnswerEntity entity) {
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) return;
                        if (entity != null) {
                            totalCount = entity.mTotal;
                            // A missing list becomes an empty list here. That keeps a null passed
                            // to loadMore reserved for the failure path below.
                            if (entity.mHotNewAnswerList != null) {
                                view.loadMore(entity.mHotNewAnswerList);
                            } else {
                                ArrayList<AnswerSearchItemEntity> list = new ArrayList<>();
                                view.loadMore(list);
                            }
                        } else {
                            ArrayList<AnswerSearchItemEntity> list = new ArrayList<>();
                            view.loadMore(list);
                        }
                    }
                });
            }

            @Override
            public void onFailture(int errorNo, Object errorMsg) {
                TaskExecutor.runTaskOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null list tells the view that this page failed to load. Unlike a
                        // first-page failure, totalCount is left unchanged.
                        if (view != null) view.loadMore(null);
                    }
                });
            }
        });
    }

    public void addToMyList(Activity activity, AnswerSearchItemEntity entity) {
        // The login state is read at call time, and the uid passed below comes from the same
        // account service.
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            AnswerRepository.getInstance().loadSearchItemDetail(entity,
                    ServiceLocator.getInstance().getAccountService().getUid(),
                    new AnswerInfoCallback() {
                        @Override
                        public void onSuccess(int groupId, Object obj) {
                            // The entity is marked collected before the view and the repository
                            // are notified, so both see isCollect set to 1.
                            if (entity != null) {
                                entity.isCollect = 1;
                            }
                            if (view != null) {
                                view.addAnswerToMyList(true, entity);
                            }
                            AnswerRepository.getInstance().notifyAnswerChanged(entity);
                        }

                        @Override
                        public void onFailture(int errorNo, Object errorMsg) {
                            if (view != null) {
                                view.addAnswerToMyList(false, entity);
                            }
                        }
                    });
        } else {
            // When no user is logged in, nothing is added and no retry happens here; login is
            // opened for a result with request code 36.
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, 36);
        }
    }

    public void nextPage() {
        // This only advances the index. The next loadNextPage call uses the new value.
        mPn++;
    }

    public int getTotal() {
        return totalCount;
    }
}
