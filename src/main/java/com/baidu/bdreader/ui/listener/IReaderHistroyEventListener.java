package com.baidu.bdreader.ui.listener;

import com.baidu.bdlayout.layout.entity.WKBookmark;
import com.baidu.bdreader.ui.BDReaderActivity;

/**
 * Where the reader keeps the last read position of a book.
 */
public interface IReaderHistroyEventListener {
    /**
     * The position to open the book at, or null to start at the beginning.
     */
    WKBookmark onLoadViewHistory(BDReaderActivity activity, String uri);

    void onSaveViewHistory(BDReaderActivity activity, WKBookmark bookmark, float percent);
}
