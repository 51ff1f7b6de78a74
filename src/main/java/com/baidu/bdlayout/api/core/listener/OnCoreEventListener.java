package com.baidu.bdlayout.api.core.listener;

import com.baidu.bdlayout.api.core.CoreListener;
import com.baidu.bdlayout.layout.entity.WKBookmark;

/**
 * Core 层事件回调。
 */
public interface OnCoreEventListener extends CoreListener {

    /**
     * Called when the book finishes loading.
     */
    void onLoadFinished();

    /**
     * Bookmark add callback.
     *
     * @param bookmark bookmark data
     */
    void onBookmarkAdded(WKBookmark bookmark);

    /**
     * Book open callback.
     */
    void onOpen();
}
