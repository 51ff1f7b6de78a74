package com.baidu.wenku.bdreader.contentsearch.listener;

import com.baidu.bdlayout.ui.entity.PageEntity;

/**
 * Callbacks for a finished search and for choosing a result by position or by page.
 */
public interface ContentSearchListener {

    void onSearchFinished();

    void onResultClick(int position);

    void onResultSelected(PageEntity ent);

    /** The thesis reader hands its night mode changes on; the search has nothing to redraw for them. */
    default void onNightModeChanged() {
    }

    /** The book reader hands its page changes and night mode on; the search keeps its hits for them. */
    default void onScreenChanged(int screenIndex) {
    }

    default void onReset() {
    }

}
