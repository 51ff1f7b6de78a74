package com.baidu.bdlayout.api.ui.listener;

import com.baidu.bdlayout.api.ui.UiMarker;
import com.baidu.bdlayout.layout.entity.WKBookmark;

/**
 * UI callbacks that the thesis reader's activity (BDLwActivity) registers: listeners are bound,
 * touch interception is switched, and the book is reopened, optionally at a catalog bookmark.
 */
public interface ReaderBaseUiListener extends UiMarker {
    void initListeners();

    void needIntercept(boolean needIntercept);

    void toGotoCatalog(WKBookmark bookmark);

    void toReopen(boolean useChapterFix);
}
