/*
 * Wraps a SlideFlipViewPager in the pull-to-refresh base so that pulling sideways past the first
 * or last page reveals a header or footer loading layout. The base gets the pager from
 * createRefreshableView, then checks isReadyForPullStart and isReadyForPullEnd against the pager's
 * adapter to decide when a pull may begin; the text and night-mode setters restyle those two
 * loading layouts.
 */
package com.baidu.bdreader.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.baidu.bdlayout.ui.widget.pulltorefresh.PullToRefreshBase;
import com.baidu.bdlayout.ui.widget.pulltorefresh.internal.LoadingLayout;
import com.baidu.bdreader.ui.widget.readerviewpager.PageAdapterBase;
import com.baidu.bdreader.ui.widget.readerviewpager.SlideFlipViewPager;
import com.baidu.bdreader.ui.widget.readerviewpager.ViewPagerBase;

import com.baidu.wenku.readermodule.R;

public class PullToRefreshBDReaderViewPager extends PullToRefreshBase<SlideFlipViewPager> {

    public PullToRefreshBDReaderViewPager(Context context) {
        super(context);
    }

    public PullToRefreshBDReaderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        // Horizontal, so the header and footer sit beside the pages rather than above and below
        // them.
        return Orientation.HORIZONTAL;
    }

    @Override
    public SlideFlipViewPager createRefreshableView(Context context, AttributeSet attrs) {
        SlideFlipViewPager mReadViewPager = new SlideFlipViewPager(context, attrs);
        return mReadViewPager;
    }

    @Override
    public boolean isReadyForPullStart() {
        ViewPagerBase mAdapterView = getRefreshableView();
        PageAdapterBase adapterBase = mAdapterView.getAdapter();
        // A pull from the start is allowed only when the current item equals the adapter's
        // getLeftCount() value; with no adapter it is never allowed.
        if (adapterBase != null && mAdapterView.getCurrentItem() == adapterBase.getLeftCount())
            return true;
        return false;
    }

    @Override
    public boolean isReadyForPullEnd() {
        ViewPagerBase mAdapterView = getRefreshableView();
        PageAdapterBase adapterBase = mAdapterView.getAdapter();
        // A pull from the end is allowed only on the last index, e.g. item 9 of an adapter whose
        // count is 10.
        if (adapterBase != null && mAdapterView.getCurrentItem() == adapterBase.getCount() - 1)
            return true;
        return false;
    }

    public void setHeaderText(CharSequence str) {
        LoadingLayout loadingLayout = getHeaderLayout();
        // The same text is set for the pull, refreshing and release states, so the label stays
        // fixed while the gesture changes state.
        loadingLayout.setPullLabel(str);
        loadingLayout.setRefreshingLabel(str);
        loadingLayout.setReleaseLabel(str);

    }

    public void setFooterText(CharSequence str) {
        LoadingLayout loadingLayout = getFooterLayout();
        loadingLayout.setPullLabel(str);
        loadingLayout.setRefreshingLabel(str);
        loadingLayout.setReleaseLabel(str);
    }

    public void setNightModel(boolean night) {
        LoadingLayout headerLayout = getHeaderLayout();
        LoadingLayout footerLayout = getFooterLayout();
        // One Drawable, built from the colour resource chosen by mode, is set on both the header
        // and the footer.
        Drawable bg = night ? getContext().getResources().getDrawable(R.color.bdreader_page_header_color_night) :
                getContext().getResources().getDrawable(R.color.bdreader_page_header_color);
        headerLayout.setCustormBackground(bg);
        footerLayout.setCustormBackground(bg);
    }
}
