/*
 * Routes both the empty-state button and the error tap of the fragment's empty view into a refresh
 * request with isRefresh true, which is the same path pull-to-refresh takes.
 */
package com.baidu.student.passnote.main.fragment;

import com.baidu.student.passnote.main.view.PassNoteEmptyView;

class EmptyBtnClickListener implements PassNoteEmptyView.OnEmptyBtnClickListener {
    private final PassNoteListFragment fragment;

    EmptyBtnClickListener(PassNoteListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEmptyBtnClick() {
        PassNoteListFragment.loadData(fragment, true);
    }

    @Override
    public void onErrorClick() {
        PassNoteListFragment.loadData(fragment, true);
    }
}
