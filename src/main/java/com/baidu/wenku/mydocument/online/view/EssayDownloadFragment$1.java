/*
 * Handles the list's load-more gesture for the essay download fragment. When the footer is a
 * ListFooterView and a presenter exists, it turns off both gestures, puts the footer into its
 * loading state and asks the presenter for the next data.
 */
package com.baidu.wenku.mydocument.online.view;

import android.view.View;

import com.aspsine.irecyclerview.OnLoadMoreListener;
import com.baidu.wenku.uniformcomponent.ui.widget.ListFooterView;

public class EssayDownloadFragment$1 implements OnLoadMoreListener {
    public final EssayDownloadFragment fragment;

    public EssayDownloadFragment$1(EssayDownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (EssayDownloadFragment.getRecyclerView(this.fragment) != null) {
            View loadMoreView = EssayDownloadFragment.getRecyclerView(this.fragment).getLoadMoreFooterView();
            if (loadMoreView != null && (loadMoreView instanceof ListFooterView) && EssayDownloadFragment.getPresenter(this.fragment) != null) {
                // Both gestures stay off until setHasMoreDate, stopRefresh or refreshAdapterData
                // turns them back on, so a pending request is not started twice.
                EssayDownloadFragment.getRecyclerView(this.fragment).setRefreshEnabled(false);
                EssayDownloadFragment.getRecyclerView(this.fragment).setLoadMoreEnabled(false);
                ((ListFooterView) loadMoreView).onStart();
                EssayDownloadFragment.getPresenter(this.fragment).loadData();
            }
        }

    }
}
