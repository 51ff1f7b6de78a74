/*
 * Callback through which offline search results reach the screen showing them.
 */
package com.baidu.wenku.mydocument.offlinesearch.view;

import com.baidu.wenku.uniformcomponent.model.WenkuItem;

import java.util.ArrayList;

public interface OfflineSearchView {
    void refreshSearchResult(ArrayList<WenkuItem> arrayList);
}
