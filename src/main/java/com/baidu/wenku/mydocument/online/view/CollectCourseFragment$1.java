/*
 * Listener that the fragment's refreshBody registers for load-more on its IRecyclerView. It acts
 * only when the recycler view, a ListFooterView footer and a presenter all exist. It turns off
 * both gestures, starts the footer's onStart, and asks the presenter to load data.
 */
package com.baidu.wenku.mydocument.online.view;

import android.view.View;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;

public class CollectCourseFragment$1 implements OnLoadMoreListener {
    public final CollectCourseFragment fragment;

    public CollectCourseFragment$1(CollectCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        View footerView;
        if(CollectCourseFragment.getRecyclerView(this.fragment) != null) {
            footerView = CollectCourseFragment.getRecyclerView(this.fragment).getLoadMoreFooterView();
            if(footerView != null && footerView instanceof ListFooterView && CollectCourseFragment.getPresenter(this.fragment) != null) {
                // Both gestures stay off so that no second request starts while this one runs;
                // setHasMoreDate, stopRefresh and refreshAdapterData turn them back on.
                CollectCourseFragment.getRecyclerView(this.fragment).setRefreshEnabled(false);
                CollectCourseFragment.getRecyclerView(this.fragment).setLoadMoreEnabled(false);
                ((ListFooterView)footerView).onStart();
                CollectCourseFragment.getPresenter(this.fragment).loadData();
            }
        }
    }
}
