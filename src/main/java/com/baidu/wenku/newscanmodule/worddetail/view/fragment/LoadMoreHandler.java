/*
 * Load-more callback for the document list: it starts the footer spinner and asks the presenter
 * for more documents.
 */
package com.baidu.wenku.newscanmodule.worddetail.view.fragment;

import com.aspsine.irecyclerview.OnLoadMoreListener;

class LoadMoreHandler implements OnLoadMoreListener {

    private final WordDetailFragment fragment;

    LoadMoreHandler(WordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.recyclerView == null) {
            return;
        }
        // No footer exists until onHasDocs reports documents, and a footer that is still
        // refreshing means a request is already pending.
        if (fragment.footerView != null && !fragment.footerView.isRefreshing()) {
            fragment.footerView.onStart();
            if (fragment.presenter != null) {
                fragment.presenter.loadDocs(fragment.wordUid, fragment.wordName);
            }
        }
    }
}
