/*
 * Handles pull-to-refresh for the fragment. When a presenter exists, it turns off refresh and
 * load-more so no second request starts, then asks the presenter to reload.
 */
package com.baidu.wenku.mydocument.online.view;

import com.aspsine.irecyclerview.OnRefreshListener;

public class YoungCollectDocFragment$2 implements OnRefreshListener {
    public final YoungCollectDocFragment fragment;

    public YoungCollectDocFragment$2(YoungCollectDocFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (YoungCollectDocFragment.getPresenter(this.fragment) != null) {
            YoungCollectDocFragment.getRecyclerView(this.fragment).setRefreshEnabled(false);
            YoungCollectDocFragment.getRecyclerView(this.fragment).setLoadMoreEnabled(false);
            YoungCollectDocFragment.getPresenter(this.fragment).onRefresh();
        }
    }
}
