/*
 * Handles the list's load-more event for the collected-documents fragment. It acts only when the
 * fragment's recycler view and presenter exist and its footer is a ListFooterView; it then puts
 * the footer into its loading state and asks the presenter for the next page.
 */
package com.baidu.wenku.mydocument.online.view;

import android.view.View;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;

public class YoungCollectDocFragment$1 implements OnLoadMoreListener {
    public final YoungCollectDocFragment fragment;

    public YoungCollectDocFragment$1(YoungCollectDocFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (YoungCollectDocFragment.getRecyclerView(this.fragment) == null) {
            return;
        }
        View loadMoreFooterView = YoungCollectDocFragment.getRecyclerView(this.fragment).getLoadMoreFooterView();
        if (loadMoreFooterView != null && (loadMoreFooterView instanceof ListFooterView) && YoungCollectDocFragment.getPresenter(this.fragment) != null) {
            // Both gestures stay off while the page loads. The fragment's setHasMoreDate,
            // stopRefresh and refreshAdapterData turn them back on.
            YoungCollectDocFragment.getRecyclerView(this.fragment).setRefreshEnabled(false);
            YoungCollectDocFragment.getRecyclerView(this.fragment).setLoadMoreEnabled(false);
            ((ListFooterView) loadMoreFooterView).onStart();
            YoungCollectDocFragment.getPresenter(this.fragment).loadData();
        }
    }
}
