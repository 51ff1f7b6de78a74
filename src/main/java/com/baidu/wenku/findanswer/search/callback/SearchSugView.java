/*
 * Callbacks that deliver search suggestions for a query and the saved history strings.
 */
package com.baidu.wenku.findanswer.search.callback;

import com.baidu.wenku.findanswer.search.model.bean.AnswerSearchSugBean;

import java.util.List;

public interface SearchSugView {
    void setSuggestionData(String query, List<AnswerSearchSugBean.SugItem> sugItemList);

    void onHistoryDataReturn(List<String> historyList);
}
