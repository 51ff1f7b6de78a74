/*
 * Callbacks for delivering keyword suggestions and stored search history.
 */
package com.baidu.wenku.book.search.view;

import java.util.List;

public interface SearchDataListener {

    void setSuggestionData(String keyword, List<String> data);

    void onHistoryDataReturn(List<String> history);
}
