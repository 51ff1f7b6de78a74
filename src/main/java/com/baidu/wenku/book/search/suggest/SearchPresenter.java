/*
 * Backs the book search screen: it fetches query suggestions and hot words over HTTP, reads stored
 * search history inside a task handed to TaskExecutor2, and pushes results to the
 * SearchDataListener held in view. Suggestions and history reach the listener through callbacks.
 * getHotWords instead returns at once from a preference cache, which its own asynchronous request
 * refreshes for later calls. History comes from the SearchHistoryDao singleton, is sorted newest
 * first by HistoryTimeComparator, and is trimmed to distinct keywords before delivery.
 */
package com.baidu.wenku.book.search.suggest;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.baidu.titan.sdk.runtime.FieldHolder;
import com.baidu.wenku.book.search.db.SearchHistoryDao;
import com.baidu.wenku.book.search.model.SearchHistoryItem;
import com.baidu.wenku.book.search.request.SearchHotwordsRequest;
import com.baidu.wenku.book.search.request.SearchSuggestRequest;
import com.baidu.wenku.book.search.view.SearchDataListener;
import com.baidu.wenku.h5module.model.bean.HotQuery;
import com.baidu.wenku.netcomponent.HttpRequestManager;
import com.baidu.wenku.netcomponent.callback.CodedCallback;
import com.baidu.wenku.netcomponent.callback.LoadCallback;
import com.baidu.wenku.uniformcomponent.service.SharedPreferenceCache;
import com.baidu.wenku.uniformcomponent.service.TaskExecutor2;
import com.baidu.wenku.uniformcomponent.utils.ErrorLogger;
import com.baidu.wenku.uniformservicecomponent.ServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class SearchPresenter {
    public transient /* synthetic */ FieldHolder $fh;
    /**
     * Target for suggestion and history results, assigned in the constructor and read again inside
     * each callback when it fires.
     */
    public SearchDataListener view;

    /** Orders history entries newest first. */
    class HistoryTimeComparator implements Comparator {
        public transient /* synthetic */ FieldHolder $fh;

        HistoryTimeComparator() {
        }

        @Override // java.util.Comparator
        public int compare(Object obj, Object obj2) {
            return compareByTime((SearchHistoryItem) obj, (SearchHistoryItem) obj2);
        }

        /**
         * Subtracts the first time from the second, so the newer item sorts earlier: with mTime
         * 100 and 200, j2 is 100, the method returns 1, and the 100 entry goes after the 200
         * entry; equal times return 0 and keep their relative order under Collections.sort.
         */
        public int compareByTime(SearchHistoryItem searchHistoryItem, SearchHistoryItem searchHistoryItem2) {
            long j = searchHistoryItem.mTime;
            long j2 = searchHistoryItem2.mTime - j;
            if (j2 > 0) {
                return 1;
            }
            return j2 == 0 ? 0 : -1;
        }
    }

    public SearchPresenter(SearchDataListener searchDataListener) {
        this.view = searchDataListener;
    }

    /**
     * The query string is captured by the callback so that setSuggestionData receives the results
     * together with the query that requested them.
     */
    public void fetchSuggestions(final String str) {
        SearchSuggestRequest searchSuggestRequest = new SearchSuggestRequest(str);
        HttpRequestManager.getInstance().getAsync(searchSuggestRequest.buildRequestUrl(), searchSuggestRequest.buildFullParamsMap(), (LoadCallback) new CodedCallback() { // from class: com.baidu.wenku.book.search.suggest.SearchPresenter.1
            public transient /* synthetic */ FieldHolder $fh;

            @Override // com.baidu.wenku.netcomponent.callback.CodedCallback
            public void onSuccess(int i, String str2) {
                try {
                    if (TextUtils.isEmpty(str2)) {
                        return;
                    }
                    List<String> suggestions = new ArrayList<>();
                    // Expects an object whose data array holds objects with a word field; a
                    // missing array or a non-JSON body throws, and the catch below prints the
                    // trace and drops the reply without notifying the view.
                    JSONArray jSONArray = JSON.parseObject(str2).getJSONArray("data");
                    for (int i2 = 0; i2 < jSONArray.size(); i2++) {
                        suggestions.add(jSONArray.getJSONObject(i2).getString("word"));
                    }
                    // An empty word list or a null view ends here, so the listener hears only
                    // about queries with at least one suggestion.
                    if (suggestions.isEmpty() || SearchPresenter.this.view == null) {
                        return;
                    }
                    SearchPresenter.this.view.setSuggestionData(str, suggestions);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadHistory() {
        TaskExecutor2.executeTask(new Runnable() { // from class: com.baidu.wenku.book.search.suggest.SearchPresenter.2
            public transient /* synthetic */ FieldHolder $fh;

            @Override // java.lang.Runnable
            public void run() {
                ArrayList arrayList = new ArrayList();
                List<SearchHistoryItem> allHistory = SearchHistoryDao.getInstance().getAllHistory();
                if (allHistory.size() > 0) {
                    Collections.sort(allHistory, new HistoryTimeComparator());
                    for (SearchHistoryItem searchHistoryItem : allHistory) {
                        // After the newest-first sort, the first occurrence of each keyword wins
                        // and later repeats are skipped; the size check sits inside the
                        // new-keyword branch, so the loop stops on reaching an eleventh distinct
                        // keyword and delivers at most 10. An empty history skips the loop and
                        // delivers an empty list.
                        if (!arrayList.contains(searchHistoryItem.mKeyword)) {
                            if (arrayList.size() >= 10) {
                                break;
                            }
                            arrayList.add(searchHistoryItem.mKeyword);
                        }
                    }
                }
                SearchPresenter.this.view.onHistoryDataReturn(arrayList);
            }
        });
    }

    public List<String> getHotWords() {
        SearchHotwordsRequest searchHotwordsRequest = new SearchHotwordsRequest();
        HttpRequestManager.getInstance().getAsync(searchHotwordsRequest.buildRequestUrl(), searchHotwordsRequest.buildFullParamsMap(), (LoadCallback) new CodedCallback() { // from class: com.baidu.wenku.book.search.suggest.SearchPresenter.3
            public transient /* synthetic */ FieldHolder $fh;

            @Override // com.baidu.wenku.netcomponent.callback.CodedCallback
            public void onSuccess(int i, String str) {
                try {
                    // Hot words arrive as a JSON string nested at data.form_data.hotword, which is
                    // parsed a second time into HotQuery objects; any missing level throws and is
                    // reported through ErrorLogger, leaving the previous cached value untouched.
                    List<HotQuery> hotQueries = JSON.parseArray(JSON.parseObject(str).getJSONObject("data").getJSONObject("form_data").getString("hotword"), HotQuery.class);
                    StringBuilder sb = new StringBuilder();
                    // Joins contents with "~" and no trailing separator: contents a, b and c are
                    // stored as a~b~c.
                    for (int i2 = 0; i2 < hotQueries.size(); i2++) {
                        sb.append(hotQueries.get(i2).content);
                        if (i2 != hotQueries.size() - 1) {
                            sb.append("~");
                        }
                    }
                    // Written only after the whole list has been joined, so a parse failure never
                    // stores a partial string; the value is read by the next getHotWords call, not
                    // by this one.
                    SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).putString("book_hot_search_words", sb.toString());
                } catch (Exception e) {
                    ErrorLogger.getInstance().reportCommonParams("JSONException", "getHotSearchWords", e.getMessage());
                }
            }
        });
        // Returns the words cached by the previous successful request, stored joined with "~"
        String cached = SharedPreferenceCache.getInstance(ServiceLocator.getInstance().getAppService().getAppContext()).getString("book_hot_search_words", "");
        List<String> hotWords = new LinkedList<>();
        if (!TextUtils.isEmpty(cached)) {
            // Blank segments are dropped, so a cached value of a~~b yields [a, b], and an empty
            // cache yields an empty list, as when no request has succeeded yet.
            for (String word : cached.split("~")) {
                if (!TextUtils.isEmpty(word)) {
                    hotWords.add(word);
                }
            }
        }
        return hotWords;
    }

    public void addHistory(String str) {
        SearchHistoryDao.getInstance().deleteByKeyword(str);
    }
}
