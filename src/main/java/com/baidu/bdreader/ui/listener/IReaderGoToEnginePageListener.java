package com.baidu.bdreader.ui.listener;

import com.baidu.bdlayout.layout.entity.WKBookmark;

/**
 * The reader reached an engine (search result) page spanning the two bookmarks.
 */
public interface IReaderGoToEnginePageListener {
    void onGoToEnginePage(WKBookmark pageStartBookmark, WKBookmark pageEndBookmark);
}
