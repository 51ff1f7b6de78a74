package com.baidu.bdreader.ui.widget.readerviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdreader.ui.BDReaderRootViewBase;

/**
 * @ClassName ViewPagerBase
 * @Description ViewPager的基础类
 */
public class ViewPagerBase extends RelativeLayout {

    public static final int STATE_MOVE = 0;
    public static final int STATE_STOP = 1;
    /**
     * Current scroll position
     */
    public int index = 10000;
    public PageAdapterBase adapter;
    public BDReaderRootViewBase prePage = null, currPage = null, nextPage = null, tempPage = null;

    public PageStateChangedListener pagerStatusListener;

    public ViewPagerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerBase(Context context) {
        super(context);
    }

    /**
     * Set an pageAdapterBase to control the creations of child items
     *
     * @param adapter
     */
    public void setAdapter(PageAdapterBase adapter) {
        // Setting the same adapter again is ignored; a different adapter rebuilds the pages.
        if (this.adapter == adapter) {
            return;
        }
        this.adapter = adapter;
        updateViews();
    }

    /**
     * Set an pageStateChangedListener to listen on the change of the state of different pages
     *
     * @param pageStateChangedListener
     */
    public void setPagerStatusListener(PageStateChangedListener pageStateChangedListener) {
        this.pagerStatusListener = pageStateChangedListener;
    }

    /**
     * Sets the current index and resets the screen index of every page
     *
     * @param startIndex
     * @param endIndex
     */
    public void updateViewsPosition(int startIndex, int endIndex) {
        index = startIndex;
        if (currPage != null) {
            currPage.resetScreenIndex(startIndex, endIndex);
        }
        if (prePage != null) {
            prePage.resetScreenIndex(startIndex, endIndex);
        }
        if (nextPage != null) {
            nextPage.resetScreenIndex(startIndex, endIndex);
        }
    }

    /**
     * Rebuilds the three pages around index. Existing page objects are reused through bindPage,
     * and only missing ones are created through getPage. Each page is inserted at child 0, so the
     * final stacking is nextPage at the bottom, currPage in the middle and prePage on top. The
     * adapter must be set before this runs.
     */
    public void updateViews() {
        removeAllViews();

        if (prePage == null) {
            prePage = adapter.getPage(index - 1);
        } else {
            adapter.bindPage(prePage, index - 1);
        }

        addView(prePage, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        if (currPage == null) {
            currPage = adapter.getPage(index);
        } else {
            adapter.bindPage(currPage, index);
        }

        addView(currPage, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (nextPage == null) {
            nextPage = adapter.getPage(index + 1);
        } else {
            adapter.bindPage(nextPage, index + 1);
        }
        addView(nextPage, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // 设置currPage和nextPage的可触摸性
        currPage.setTransparentTouch(false);
        nextPage.setTransparentTouch(true);
    }

    /**
     * Called when need to reset the page object of the next item got from adapter
     */
    public void reInitNextView() {
        // Re-inserting at child 0 keeps the next page beneath the current one.
        removeView(nextPage);
        if (nextPage == null) {
            nextPage = adapter.getPage(index + 1);
        } else {
            adapter.bindPage(nextPage, index + 1);
        }
        addView(nextPage, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // 设置currPage和nextPage的可触摸性
        currPage.setTransparentTouch(false);
        nextPage.setTransparentTouch(true);
    }

    /**
     * Called when need to add the item before the current item
     */
    public void addPrePage() {
        // The old next view is recycled for index - 1 and becomes prePage. index itself is not
        // changed here, so the caller has to keep it in step. pagerStatusListener must be set
        // before paging.
        ReaderController2.mScreenIndex = index;
        // 更新页面
        removeView(nextPage);
        if (nextPage == null) {
            nextPage = adapter.createPage(index - 1, 3);
        } else {
            tempPage = adapter.createPreviousPage(index - 1, 3);
            if (tempPage != null) {
                nextPage = tempPage;
            } else {
                adapter.bindPage(nextPage, index - 1);
            }
        }
        // Index -1 appends the view as the last child, so it is drawn on top, the same place
        // prePage takes in updateViews.
        addView(nextPage, -1, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // 更新内部顺序
        tempPage = nextPage;
        // With (pre, curr, next) = (A, B, C), this gives (C', A, B), where C' is the refilled
        // view.
        nextPage = currPage;
        currPage = prePage;
        prePage = tempPage;

        // 设置currPage和nextPage的可触摸性
        currPage.setTransparentTouch(false);
        nextPage.setTransparentTouch(true);

        pagerStatusListener.onPrePageShown();
        onPageChanged();
    }

    /**
     * Called when need to add the next item next the current item
     */
    public void addNextPage() {
        // Mirror of addPrePage: the old previous view is recycled for index + 1 and becomes
        // nextPage. Position 2 marks a turn made here, and 3 marks one made in addPrePage.
        ReaderController2.mScreenIndex = index;
        // 更新页面
        removeView(prePage);
        if (prePage == null) {
            prePage = adapter.createPage(index + 1, 2);
        } else {
            tempPage = adapter.createPreviousPage(index + 1, 2);
            if (tempPage != null) {
                prePage = tempPage;
            } else {
                adapter.bindPage(prePage, index + 1);
            }
        }
        // Child 0 keeps the new next page beneath the current one.
        addView(prePage, 0, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // 更新内部顺序
        tempPage = currPage;
        // With (pre, curr, next) = (A, B, C), this gives (B, C, A'), where A' is the refilled
        // view.
        currPage = nextPage;
        nextPage = prePage;
        prePage = tempPage;

        // 设置currPage和nextPage的可触摸性
        currPage.setTransparentTouch(false);
        nextPage.setTransparentTouch(true);

        pagerStatusListener.onNextPageShown();
        onPageChanged();
    }

    /**
     * Notifies the listener that the page change has finished
     */
    public void finishPageChange() {
        pagerStatusListener.onPageChangeFinished();
    }

    /**
     * Notifies the listener that the last page is reset
     */
    public void resetLastPage() {
        pagerStatusListener.onLastPageReset();
    }

    /**
     * Only notifies the listener; index is left unchanged.
     */
    public void setCurrentItem() {
        onPageChanged();
    }

    public void onPageChanged() {
        pagerStatusListener.onPageSelected();
    }

    public int getCurrentItem() {
        return index;
    }

    public PageAdapterBase getAdapter() {
        return adapter;
    }

    public interface PageStateChangedListener {
        public void onPageSelected();

        public void onPageChangeFinished();

        public void onPrePageShown();

        public void onNextPageShown();

        public void onLastPageReset();
    }
}
