/*
 * Fetches search suggestions over the network and search history from a DAO, and passes both to a
 * SearchSugView. loadSuggestions sends an async request and hands the parsed items to the view
 * along with the query string. loadHistory runs in a task, sorts the stored entries newest first,
 * and keeps up to 10 distinct keywords. Both paths report to the view given to the constructor.
 */
package com.baidu.wenku.findanswer.search.presenter;

import com.alibaba.fastjson.JSON;
import com.baidu.titan.sdk.runtime.Interceptable;
import com.baidu.wenku.findanswer.search.callback.SearchSugView;
import com.baidu.wenku.findanswer.search.model.bean.AnswerSearchHistoryBean;
import com.baidu.wenku.findanswer.search.model.bean.AnswerSearchSugBean;
import com.baidu.wenku.findanswer.search.model.history.AnswerSearchHistoryDao;
import com.baidu.wenku.findanswer.search.model.request.SugRequest;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 获取历史记录，获取搜索建议
 */
public class SearchHistoryPresenter {
    public static Interceptable $ic;
    public SearchSugView view;

    public SearchHistoryPresenter(SearchSugView sugView) {
        view = sugView;
    }

    public void loadSuggestions(final String str) {
        SugRequest getSugRequest = new SugRequest(str);
        HttpRequestManager.getInstance().getAsync(getSugRequest.buildRequestUrl(), getSugRequest.buildFullParamsMap(),
                (LoadCallback) new CodedCallback() {
                    @Override
                    public void onSuccess(int i, String result) {
                        try {
                            // A parse error is caught and printed. The view gets the items
                            // together with the query str only when the view is set and parsing
                            // gave a body.
                            AnswerSearchSugBean baseSearchSugBody = JSON.parseObject(result, AnswerSearchSugBean.class);
                            if (view != null && baseSearchSugBody != null) {
                                view.setSuggestionData(str, baseSearchSugBody.sugItems);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    public void deleteHistory(String str) {
        AnswerSearchHistoryDao.getInstance().findIdByKeyword(str);
    }

    /**
     * 按时间倒序排列，最新的在前
     */
    class HistoryTimeComparator implements Comparator {
        HistoryTimeComparator() {
        }

        @Override
        public int compare(Object first, Object second) {
            return compareTime((AnswerSearchHistoryBean) first, (AnswerSearchHistoryBean) second);
        }

        /**
         * Orders by descending mTime by mapping second minus first to 1, 0 or -1. Example: first
         * 100 and second 200 give 100, so the result is 1 and the newer second entry sorts ahead.
         */
        public int compareTime(AnswerSearchHistoryBean baseSearchHistoryBean, AnswerSearchHistoryBean baseSearchHistoryBean2) {
            long time = baseSearchHistoryBean2.mTime - baseSearchHistoryBean.mTime;
            if (time > 0) {
                return 1;
            }
            return time == 0 ? 0 : -1;
        }
    }

    /**
     * 从数据库获取搜索历史。
     */
    public void loadHistory() {
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                List<String> addList = new ArrayList();
                List<AnswerSearchHistoryBean> list = AnswerSearchHistoryDao.getInstance().getAllHistory();
                if (list.size() > 0) {
                    // Sorting in place newest first means the loop below keeps each keyword's most
                    // recent entry.
                    Collections.sort(list, new HistoryTimeComparator());
                    for (AnswerSearchHistoryBean dbHistoryBean : list) {
                        if (!addList.contains(dbHistoryBean.mKeyword)) {
                            // Repeats are skipped before the size check, and the list stops at 10
                            // distinct keywords. Example: a, b, a, c yields a, b, c.
                            if (addList.size() >= 10) {
                                break;
                            }
                            addList.add(dbHistoryBean.mKeyword);
                        }
                    }
                }
                // An empty history still reaches the view as an empty list. The call is made from
                // inside the task, not posted to any other thread.
                view.onHistoryDataReturn(addList);
            }
        });
    }
}
