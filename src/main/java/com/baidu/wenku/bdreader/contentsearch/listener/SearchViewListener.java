/*
 * Callbacks a search view uses to ask its host to hide or show it.
 */
package com.baidu.wenku.bdreader.contentsearch.listener;

public interface SearchViewListener {

    void hideMask();

    void showSearchView();

}
