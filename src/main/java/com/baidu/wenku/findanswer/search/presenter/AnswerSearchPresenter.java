/*
 * Runs an answer search and its paging, and adds a search item to the user's list. search starts a
 * query at page 0 and loadMore asks for the following pages of the query that search stored, 20
 * results per page, through the shared AnswerRepository. Both first hide the view's no-network
 * state, and they stop early without a network. Successful pages are posted to the UI thread
 * before the view is updated. The view may be null and is checked before every use.
 */
package com.baidu.wenku.findanswer.search.presenter;

import android.app.Activity;

import com.baidu.wenku.findanswer.base.data.search.model.AnswerQuery;
import com.baidu.wenku.findanswer.base.data.repository.AnswerRepository;
import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerTopCardEntity;
import com.baidu.wenku.findanswer.entity.callback.AnswerInfoCallback;
import com.baidu.wenku.findanswer.entity.callback.AnswerSearchCallback;
import com.baidu.wenku.findanswer.search.callback.AnswerSearchView;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;

public class AnswerSearchPresenter {
    /**
     * Zero-based page of the latest request. search resets it to 0, loadMore raises it before
     * sending, and a failed loadMore may roll it back.
     */
    public int pageIndex;
    /**
     * Set only by search and reused by every loadMore.
     */
    public AnswerQuery query;
    public AnswerSearchView view;

    public AnswerSearchPresenter(AnswerSearchView answerSearchView) {
        this.pageIndex = 0;
        this.view = answerSearchView;
    }

    public void search(AnswerQuery answerQuery) {
        // Hidden first so that a later call that gets through doesn't leave an earlier no-network
        // state on screen.
        if (this.view != null) {
            this.view.showNoNetView(false);
        }
        // Without a network no request is sent, and query and pageIndex keep their previous
        // values.
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            if (this.view != null) {
                this.view.showNoNetView(true);
                return;
            }
            return;
        }
        this.query = answerQuery;
        this.pageIndex = 0;
        // 20 results per page
        AnswerRepository.getInstance().searchByCondition(answerQuery, this.pageIndex, 20, new AnswerSearchCallback() {
            @Override // com.baidu.wenku.findanswer.entity.callback.AnswerSearchCallback
            public void onSuccess(final int i, final int i2, final int i3, final List<AnswerSearchItemEntity> list, final AnswerTopCardEntity answerTopCardEntity) {
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        if (AnswerSearchPresenter.this.view != null) {
                            AnswerSearchPresenter.this.view.searchStart(list, answerTopCardEntity);
                            ServiceLocator.getInstance().getStatisticsService().addAct("answer_search_result_show", "act_id", 50004);
                        }
                        // Paging ends when the third count is below the second times the page
                        // size, or when the page is null or empty. For example, i2 = 2 and i3 = 35
                        // gives 35 < 40, so onNoMoreData is called; i2 = 2 and i3 = 40 with a
                        // non-empty list keeps paging open.
                        if (i3 < i2 * 20 || list == null || list.size() <= 0) {
                            if (AnswerSearchPresenter.this.view != null) {
                                AnswerSearchPresenter.this.view.onNoMoreData();
                            }
                        }
                    }
                });
            }

            @Override // com.baidu.wenku.findanswer.entity.callback.AnswerSearchCallback
            public void onFailture(int i, Object obj) {
                // A failed search reaches the view as a start with a null list and a null top
                // card. It is logged under its own statistics action, not the success one.
                if (AnswerSearchPresenter.this.view != null) {
                    AnswerSearchPresenter.this.view.searchStart(null, null);
                    ServiceLocator.getInstance().getStatisticsService().addAct("answer_search_none_result_show", "act_id", 50003);
                }
            }
        });
    }

    public void loadMore() {
        if (this.view != null) {
            this.view.showNoNetView(false);
        }
        if (!NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            if (this.view != null) {
                this.view.showNoNetView(true);
                return;
            }
            return;
        }
        // The page number is raised before the request. requestedPage records which page this
        // particular call asked for, because pageIndex may change again before the reply arrives.
        this.pageIndex++;
        final int requestedPage = this.pageIndex;
        AnswerRepository.getInstance().searchByCondition(this.query, this.pageIndex, 20, new AnswerSearchCallback() {
            @Override // com.baidu.wenku.findanswer.entity.callback.AnswerSearchCallback
            public void onSuccess(final int i, final int i2, final int i3, final List<AnswerSearchItemEntity> list, AnswerTopCardEntity answerTopCardEntity) {
                TaskExecutor2.runTaskOnUiThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        if (AnswerSearchPresenter.this.view != null) {
                            AnswerSearchPresenter.this.view.loadMore(list);
                        }
                        if (i3 < i2 * 20 || list == null || list.size() <= 0) {
                            if (AnswerSearchPresenter.this.view != null) {
                                AnswerSearchPresenter.this.view.onNoMoreData();
                            }
                        }
                    }
                });
            }

            @Override // com.baidu.wenku.findanswer.entity.callback.AnswerSearchCallback
            public void onFailture(int i, Object obj) {
                // Rolls back only when no later call has moved pageIndex. For example, if a
                // request for page 2 fails after another loadMore raised pageIndex to 3, or after
                // search reset it to 0, the value is left as is.
                if (AnswerSearchPresenter.this.pageIndex == requestedPage) {
                    AnswerSearchPresenter.this.pageIndex--;
                }
                if (AnswerSearchPresenter.this.view != null) {
                    // On failure the view gets a null list through the same loadMore call that
                    // delivers a page of results.
                    AnswerSearchPresenter.this.view.loadMore(null);
                }
            }
        });
    }

    public void collect(Activity activity, final AnswerSearchItemEntity answerSearchItemEntity) {
        // Only a logged-in user's uid is sent with the detail request. Otherwise the login screen
        // is opened for a result with the given activity.
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            AnswerRepository.getInstance().loadSearchItemDetail(answerSearchItemEntity, ServiceLocator.getInstance().getAccountService().getUid(), new AnswerInfoCallback() {
                @Override // com.baidu.wenku.findanswer.entity.callback.AnswerInfoCallback
                public void onSuccess(int i, Object obj) {
                    // On success the item is marked collected and passed to the view before it is
                    // saved in the repository's local source.
                    if (answerSearchItemEntity != null) {
                        answerSearchItemEntity.isCollect = 1;
                    }
                    if (AnswerSearchPresenter.this.view != null) {
                        AnswerSearchPresenter.this.view.addAnswerToMyList(true, answerSearchItemEntity);
                    }
                    AnswerRepository.getInstance().localSource.saveSearchItem(answerSearchItemEntity);
                }

                @Override // com.baidu.wenku.findanswer.entity.callback.AnswerInfoCallback
                public void onFailture(int i, Object obj) {
                    // On failure the item is passed back unchanged, with false, and nothing is
                    // saved.
                    if (AnswerSearchPresenter.this.view != null) {
                        AnswerSearchPresenter.this.view.addAnswerToMyList(false, answerSearchItemEntity);
                    }
                }
            });
        } else {
            // not logged in: ask the user to log in first
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, 36);
        }
    }
}
