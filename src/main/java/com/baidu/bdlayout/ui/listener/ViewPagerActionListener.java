/*
 * Declares the operations a reader's page view offers its callers: moving to a previous, next or
 * given page, scrolling by an offset, finding children and counts, folding or expanding the reader
 * page, and switching scrolling and touch interception.
 */
package com.baidu.bdlayout.ui.listener;

import android.view.View;

public interface ViewPagerActionListener {

    void gotoPrePage();

    boolean pageIsScale();

    void gotoNextPage();

    void gotoPage(int clickIndex);

    View getFirstVisibleItem();

    void expandReaderPage(boolean finish);

    View getChildViewByIndex(int pageIndex);

    void toNotifyDataSetChanged();

    /**
     * Takes the adapter as a plain Object, so each implementation must cast it.
     */
    void toSetAdapter(Object pageAdapter);

    void toScrollOffset(int quantity);

    boolean isScrollFinish();

    int getAllChildCount();

    void toReset();

    boolean isReaderPageFolded();

    int foldPosition();

    void clearResource();

    void gotoTabPoint(int pageCurIndex);

    int getIndexByLocation(float mCurrentMotionX, float mCurrentMotionY);

    void refreshPreScreenIndex();

    void setViewScrollEnabled(boolean status);

    void initSetting();

    void setNeedIntercept(boolean isNeedIntercept);

    void cancelScroller();
}
