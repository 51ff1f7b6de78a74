/*
 * Pull-to-refresh listener that refreshBody registers; when a presenter exists, it turns off both
 * gestures and hands the refresh to the presenter.
 */
package com.baidu.wenku.mydocument.online.view;

import com.aspsine.irecyclerview.OnRefreshListener;

public class CollectCourseFragment$2 implements OnRefreshListener {
    public final CollectCourseFragment fragment;

    public CollectCourseFragment$2(CollectCourseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if(CollectCourseFragment.getPresenter(this.fragment) != null) {
            // The recycler view is not null-checked because refreshBody registers this listener
            // only after initViews has assigned it.
            CollectCourseFragment.getRecyclerView(this.fragment).setRefreshEnabled(false);
            CollectCourseFragment.getRecyclerView(this.fragment).setLoadMoreEnabled(false);
            CollectCourseFragment.getPresenter(this.fragment).onRefresh();
        }
    }
}
