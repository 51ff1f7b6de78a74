/*
 * Supplies the suggestion screen with two kinds of data: keyword suggestions fetched over HTTP and
 * parsed with fastjson, and recent search keywords read from the history DAO on a background task.
 * Results go back through SuggestionView; history is sorted newest first and trimmed to ten
 * distinct keywords.
 */
package com.baidu.wenku.onlineclass.search.presenter;

import com.alibaba.fastjson.JSON;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.onlineclass.search.model.bean.AnswerSearchSugBean;
import com.baidu.wenku.onlineclass.search.model.bean.SearchHistoryItem;
import com.baidu.wenku.onlineclass.search.model.history.SearchHistoryDao;
import com.baidu.wenku.onlineclass.search.model.request.SearchSugRequest;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 搜索联想词及搜索历史Presenter
 */
public class SearchSuggestPresenter {
    private SuggestionView view;

    public SearchSuggestPresenter(SuggestionView view) {
        this.view = view;
    }

    /**
     * Each call fires its own request; the keyword is returned with the data so the view can tell
     * which input the suggestions belong to. Parse errors are printed and dropped, leaving the
     * view unchanged.
     */
    public void requestSuggestions(final String keyword) {
        SearchSugRequest request = new SearchSugRequest(keyword);
        HttpRequestManager.getInstance().getAsync(request.buildRequestUrl(),
                request.buildFullParamsMap(), (LoadCallback) new CodedCallback() {
                    @Override
                    public void onSuccess(int statusCode, String result) {
                        try {
                            AnswerSearchSugBean bean = JSON.parseObject(result, AnswerSearchSugBean.class);
                            if (view != null && bean != null) {
                                view.setSuggestionData(keyword, bean.sugItems);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reads and sorts history inside a task run by TaskExecutor2 and hands the list to the view
     * from that task.
     */
    public void loadHistory() {
        TaskExecutor2.executeTask(new Runnable() {
            @Override
            public void run() {
                List<String> historyKeywords = new ArrayList<>();
                List<SearchHistoryItem> allHistories = SearchHistoryDao.getInstance().getHistoryList();
                // Empty history still reports an empty list to the view.
                if (allHistories.size() > 0) {
                    Collections.sort(allHistories, new HistoryTimeComparator());
                    // 最多取10个不重复的关键词
                    for (SearchHistoryItem item : allHistories) {
                        if (!historyKeywords.contains(item.mKeyword)) {
                            // The limit is checked only for new keywords, so duplicates are
                            // skipped without counting; the loop stops once 10 distinct ones are
                            // collected.
                            if (historyKeywords.size() >= 10) {
                                break;
                            }
                            historyKeywords.add(item.mKeyword);
                        }
                    }
                }
                view.onHistoryDataReturn(historyKeywords);
            }
        });
    }

    /**
     * Deletes from storage only; the view is not told, so callers reload history to refresh it.
     */
    public void deleteHistoryItem(String key) {
        SearchHistoryDao.getInstance().deleteKeyword(key);
    }

    /**
     * 按时间由新到旧排列历史记录
     */
    class HistoryTimeComparator implements Comparator {

        @Override
        public int compare(Object obj1, Object obj2) {
            return compareByTime((SearchHistoryItem) obj1, (SearchHistoryItem) obj2);
        }

        public int compareByTime(SearchHistoryItem item, SearchHistoryItem item2) {
            // The sign of the difference gives newer-first order: item time 100 and item2 time 200
            // give 100 > 0, so it returns 1, placing item after item2.
            long space = item2.mTime - item.mTime;
            if (space > 0) {
                return 1;
            } else if (space == 0) {
                return 0;
            } else {
                return -1;
            }
        }
    }
}
