package com.baidu.bdlayout.ui.widget.bookviewpage;

import android.content.Context;

import com.baidu.bdlayout.ui.base.BDReaderNormalViewBase;

/**
 * Page view used when no listener supplies the reader's page views: an empty page that keeps its
 * screen index, so the pager still counts and positions it.
 */
public class BDReaderNormalErrorView extends BDReaderNormalViewBase {

    public BDReaderNormalErrorView(Context context) {
        super(context);
    }

    public void setPageIndex(int index) {
        this.mScreenIndex = index;
    }
}
