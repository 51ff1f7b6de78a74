/*
 * Starts an append request when the list reaches its end. It only does so if the list already has
 * items and the footer exists and is not already loading, so repeated end-of-list events do not
 * start overlapping requests.
 */
package com.baidu.student.passnote.main.fragment;

import com.aspsine.irecyclerview.OnLoadMoreListener;

class LoadMoreListener implements OnLoadMoreListener {
    private final PassNoteListFragment fragment;

    LoadMoreListener(PassNoteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (PassNoteListFragment.getAdapter(fragment).getItemCount() > 0
                && PassNoteListFragment.getRecyclerView(fragment) != null
                && PassNoteListFragment.getFooterView(fragment) != null
                && !PassNoteListFragment.getFooterView(fragment).isRefreshing()) {
            PassNoteListFragment.getFooterView(fragment).onStart();
            PassNoteListFragment.loadData(fragment, false);
        }
    }
}
