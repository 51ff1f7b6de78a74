/*
 * Callback contract through which search data reaches the view: classify-plate and find-product
 * items, suggestions paired with their query, and history strings.
 */
package com.baidu.wenku.h5module.view.protocol;

import com.baidu.wenku.h5module.model.bean.SearchItem;
import com.baidu.wenku.h5module.model.bean.SearchSugBean;

import java.util.List;

public interface SearchResultCallback {

    void updateSearchClassifyPlate(SearchItem data);

    void updateFindProduct(SearchItem data);

    void setSuggestionData(String query, List<SearchSugBean.SugItem> items);

    void onHistoryDataReturn(List<String> historys);
}
