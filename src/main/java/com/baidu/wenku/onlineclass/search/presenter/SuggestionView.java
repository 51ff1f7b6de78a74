/*
 * Callbacks for the suggestion screen: suggestions for a keyword, and the recent-history keyword
 * list.
 */
package com.baidu.wenku.onlineclass.search.presenter;

import com.baidu.wenku.onlineclass.search.model.bean.AnswerSearchSugBean;

import java.util.List;

/**
 * 联想词界面
 */

public interface SuggestionView {

    void setSuggestionData(String keyword, List<AnswerSearchSugBean.SugItem> data);

    void onHistoryDataReturn(List<String> data);

}
