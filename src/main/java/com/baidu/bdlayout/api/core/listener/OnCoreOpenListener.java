package com.baidu.bdlayout.api.core.listener;

import com.baidu.bdlayout.api.core.CoreListener;
import com.baidu.bdlayout.layout.entity.WKBookmark;

/**
 * Core 层打开书籍回调：排版器创建、打开书籍、定位书签。
 */
public interface OnCoreOpenListener extends CoreListener {

    /**
     * Called when a layout is created, before any engine or cache exists.
     */
    void onInit();

    /**
     * Called when a book is opened, before the previous book's work is cancelled.
     */
    void onOpen();

    /**
     * Called when the layout is asked for the screen of a bookmark.
     *
     * @param bookmark bookmark to locate
     */
    void onLocate(WKBookmark bookmark);
}
