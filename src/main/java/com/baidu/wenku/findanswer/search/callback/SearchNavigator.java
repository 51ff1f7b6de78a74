/*
 * Callback that opens the search result screen, given a source tag.
 */
package com.baidu.wenku.findanswer.search.callback;

public interface SearchNavigator {

    /**
     * 去结果页面
     */
    void goSearchResultActivity(String from);
}
