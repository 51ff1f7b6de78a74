package com.baidu.bdlayout.ui.reader;

/**
 * Puts the shared paging state back to a fresh book before the reader activity builds its views:
 * no screen drawn yet, no page count, first screen.
 */
public class ReaderInitializer {

    public void init() {
        ReaderController2.mScreenIndex = 0;
        ReaderController2.totalPageCount = 0;
        ReaderController2.currentPageIndex = 0;
        ReaderController2.mFullScreenCount = 0;
        ReaderController2.currentDrawFSFirstProgress = -1;
        ReaderController2.isDrawFSDown = false;
    }
}
