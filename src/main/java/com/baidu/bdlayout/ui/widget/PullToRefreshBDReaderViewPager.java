/*
 * Pull-to-refresh container around a BookViewPage, whose pull direction and readiness come from
 * static state in ReaderController2. The pull axis follows the current page-turn effect. A pull
 * from the start is allowed only on the first screen, and a pull from the end only on the last.
 * The text and color setters only restyle the inherited header and footer layouts.
 */
package com.baidu.bdlayout.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baidu.bdlayout.ui.reader.ReaderController2;
import com.baidu.bdlayout.ui.widget.bookviewpage.BookViewPage;
import com.baidu.bdlayout.ui.widget.bookviewpage.transformer.TransformerEffect;
import com.baidu.bdlayout.ui.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.bdlayout.ui.widget.pulltorefresh.internal.LoadingLayout;

public class PullToRefreshBDReaderViewPager extends PullToRefreshBase<BookViewPage> {

    public PullToRefreshBDReaderViewPager(Context context) {
        super(context);
    }

    public PullToRefreshBDReaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        /** 垂直翻页时使用垂直方向 */
        if (ReaderController2.bookStatus != null && ReaderController2.bookStatus.mPageTransState == TransformerEffect.VERTICAL) {
            return Orientation.VERTICAL;
        }
        return Orientation.HORIZONTAL;
    }

    @Override
    public BookViewPage createRefreshableView(Context context, AttributeSet attrs) {
        return new BookViewPage(context, attrs);
    }

    @Override
    public boolean isReadyForPullStart() {
        return ReaderController2.mScreenIndex == 0;
    }

    @Override
    public boolean isReadyForPullEnd() {
        // Example: with totalPageCount at 10, a pull from the end is ready only at screen index 9.
        return ReaderController2.mScreenIndex == ReaderController2.totalPageCount - 1;
    }

    public void setHeaderText(CharSequence headerLabel) {
        // Sets one label for the pulling, refreshing and release states, so the header text stays
        // the same while the user pulls, lets go and waits.
        final LoadingLayout headerLoadingLayout = getHeaderLayout();
        headerLoadingLayout.setPullLabel(headerLabel);
        headerLoadingLayout.setRefreshingLabel(headerLabel);
        headerLoadingLayout.setReleaseLabel(headerLabel);
    }

    public void setFooterText(CharSequence footerLabel) {
        final LoadingLayout footerLoadingLayout = getFooterLayout();
        footerLoadingLayout.setPullLabel(footerLabel);
        footerLoadingLayout.setRefreshingLabel(footerLabel);
        footerLoadingLayout.setReleaseLabel(footerLabel);
    }

    /**
     * 设置下拉刷新头部的背景颜色
     *
     * @param bgColor 背景颜色值
     */
    public void setHeaderBgColor(int bgColor) {
        final LoadingLayout headerLoadingLayout = getHeaderLayout();
        headerLoadingLayout.setBackgroundColor(bgColor);
    }


    /**
     * 设置上拉刷新尾部的背景颜色
     *
     * @param bgColor 背景颜色值
     */
    public void setFooterBgColor(int bgColor) {
        final LoadingLayout footerLoadingLayout = getFooterLayout();
        footerLoadingLayout.setBackgroundColor(bgColor);
    }
}
