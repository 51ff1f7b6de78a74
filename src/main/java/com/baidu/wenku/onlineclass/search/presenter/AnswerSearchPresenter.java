/*
 * Drives a paged answer search for a view. search() stores the query, resets to page 0 and asks
 * the repository for 20 items, and loadMore() requests the next page of that stored query, so
 * search must run before loadMore. Both first hide the no-network view, check network
 * availability, show it again if offline, and decide when the end of results is reached.
 * collectAnswer() saves one result to the user's list when logged in and otherwise opens login.
 */
package com.baidu.wenku.onlineclass.search.presenter;

import android.app.Activity;

import com.baidu.wenku.findanswer.entity.AnswerSearchItemEntity;
import com.baidu.wenku.findanswer.entity.AnswerTopCardEntity;
import com.baidu.wenku.findanswer.entity.callback.AnswerInfoCallback;
import com.baidu.wenku.findanswer.entity.callback.AnswerSearchCallback;
import com.baidu.wenku.onlineclass.base.data.request.SearchParams;
import com.baidu.wenku.onlineclass.base.data.repository.OnlineClassRepository;
import com.baidu.wenku.uniformbusinesscomponent.BusinessServiceHub;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.NetworkUtils2;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.List;

/**
 * 搜索结果界面Presenter
 */

public class AnswerSearchPresenter {
    /**
     * Zero-based page last requested; advanced by loadMore before its request and rolled back when
     * that request fails.
     */
    private int pageIndex = 0;
    private AnswerSearchView view;
    /**
     * Query of the latest search, reused by every loadMore call.
     */
    private SearchParams query;

    public AnswerSearchPresenter(AnswerSearchView view) {
        this.view = view;
    }

    public void search(final SearchParams params) {
        if (view != null) {
            view.showNoNetView(false);
        }
        if (NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            query = params;
            pageIndex = 0;
            // Page size 20 here must match the 20 used in the end-of-results checks below.
            OnlineClassRepository.getInstance().queryClassList(params, pageIndex, 20, new AnswerSearchCallback() {
                @Override
                public void onSuccess(int statusCode, int pageIndex, final int total, final List<AnswerSearchItemEntity> list, final AnswerTopCardEntity topCard) {
                    // The view update is posted to the UI thread through the task runner.
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                view.searchStart(list, topCard);
                                ServiceLocator.getInstance().getStatisticsService().addAct("answer_search_result_show", "act_id", 50004);
                            }
                            // 不足一页或没有数据时表示没有更多
                            if (total < pageIndex * 20 || list == null || list.size() <= 0) {
                                if (view != null) {
                                    view.onNoMoreData();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailture(int statusCode, Object result) {
                    // Failure shows an empty result through searchStart(null, null), which the
                    // view must accept.
                    if (view != null) {
                        view.searchStart(null, null);
                        ServiceLocator.getInstance().getStatisticsService().addAct("answer_search_none_result_show", "act_id", 50003);
                    }
                }
            });
        } else {
            if (view != null) {
                view.showNoNetView(true);
            }
        }
    }

    public void loadMore() {
        if (view != null) {
            view.showNoNetView(false);
        }
        if (NetworkUtils2.isNetworkAvailable(ServiceLocator.getInstance().getAppService().getAppContext())) {
            // Increments before the request so repeated calls ask for successive pages;
            // requestedPage records which page this callback belongs to.
            pageIndex++;
            final int requestedPage = pageIndex;
            OnlineClassRepository.getInstance().queryClassList(query, pageIndex, 20, new AnswerSearchCallback() {
                @Override
                public void onSuccess(int statusCode, int pageIndex, final int total, final List<AnswerSearchItemEntity> list, final AnswerTopCardEntity topCard) {
                    TaskExecutor2.runTaskOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                view.loadMore(list);
                            }
                            // 不足一页或没有数据时表示没有更多
                            if (total < pageIndex * 20 || list == null || list.size() <= 0) {
                                if (view != null) {
                                    view.onNoMoreData();
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailture(int statusCode, Object result) {
                    // Rolls back only if no later call moved pageIndex: a field at 3 after this
                    // request returns to 2 on failure, but if another loadMore already set it to 4
                    // it stays.
                    if (AnswerSearchPresenter.this.pageIndex == requestedPage) {
                        AnswerSearchPresenter.this.pageIndex--;
                    }
                    if (view != null) {
                        // A null list tells the view the page failed.
                        view.loadMore(null);
                    }
                }
            });
        } else {
            if (view != null) {
                view.showNoNetView(true);
            }
        }
    }

    /**
     * Requires a logged-in account; the uid is sent with the entity.
     */
    public void collectAnswer(final Activity activity, final AnswerSearchItemEntity entity) {
        if (ServiceLocator.getInstance().getAccountService().isLogin()) {
            OnlineClassRepository.getInstance().fetchSearchItemInfo(entity, ServiceLocator.getInstance().getAccountService().getUid(), new AnswerInfoCallback() {
                @Override
                public void onSuccess(int statusCode, Object result) {
                    if (entity != null) {
                        // Marks the entity collected in place, so the view sees the flag when
                        // notified.
                        entity.isCollect = 1;
                    }
                    if (view != null) {
                        view.addAnswerToMyList(true, entity);
                    }
                    // The event is posted only on success.
                    OnlineClassRepository.getInstance().postAnswerEvent(entity);
                }

                @Override
                public void onFailture(int statusCode, Object result) {
                    if (view != null) {
                        view.addAnswerToMyList(false, entity);
                    }
                }
            });
        } else {
            // Not logged in: opens login with request code 36 for the activity's result; nothing
            // is collected until this is called again.
            BusinessServiceHub.getInstance().getWenkuBusinessManager().openLoginForResult(activity, 36);
        }
    }
}
